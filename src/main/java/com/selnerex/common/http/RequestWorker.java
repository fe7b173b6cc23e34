package com.selnerex.common.http;

/**
 * One of HttpManager's four threads: takes the highest-priority message from the queue, runs it
 * and drops it from pendingMsgs. A NetException goes to the message's listener as onError.
 */
class RequestWorker extends Thread {
	final HttpManager manager;

	RequestWorker(HttpManager manager) {
		this.manager = manager;
		setDaemon(true);
	}

	@Override
	public void run() {
		while (manager.running) {
			HttpMsg msg;
			synchronized (manager.lock) {
				while (manager.running && manager.queue.isEmpty()) {
					try {
						manager.lock.wait();
					} catch (InterruptedException e) {
						return;
					}
				}
				msg = manager.queue.poll();
			}
			if (msg == null) {
				continue;
			}
			try {
				HttpManager.performRequest(msg);
			} catch (NetException e) {
				if (msg.getListener() != null && !msg.isCancelled()) {
					msg.getListener().onError(e);
				}
			} finally {
				synchronized (manager.lock) {
					manager.pendingMsgs.remove(msg.getMsgId());
				}
			}
		}
	}
}
