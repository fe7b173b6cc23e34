/*
 * Keeps one BackendServer running for the test JVM on the port named in R.string.server_url. The
 * server is started lazily and cached in a static field for the current sandbox. A later sandbox
 * finds the earlier server through the platform MBean server, stops it through its registered
 * Runnable, and then binds the port itself. A failed bind is retried once a second until the
 * deadline passes. Any I/O, JMX or interrupt failure is raised as an IllegalStateException.
 */
package com.selnerex;

import com.selnerex.backend.BackendServer;

import java.io.IOException;
import java.lang.management.ManagementFactory;
import java.net.BindException;
import java.net.URI;
import java.time.Instant;

import javax.management.JMException;
import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.management.StandardMBean;

import org.robolectric.RuntimeEnvironment;

/**
 * Starts the backend stand-in (stubs/server) once per test JVM on the port of the app's setting
 * R.string.server_url, and returns it. Call it from Robolectric tests.
 * <p>
 * Each Robolectric sandbox loads its own copy of the classes, so a second sandbox in the same JVM does not see the
 * first one's server: the System property {@value #STARTED} marks that a server runs, and the running one is
 * reachable over JMX (a JDK type every sandbox shares), so that sandbox stops it and starts its own at once instead
 * of waiting for the port. A port held by another test JVM on this machine is retried for up to 120 s.
 */
public final class TestBackend {

    static final String STARTED = "selnerex.backend.started";
    private static final long BUSY_WAIT_MS = 120 * 1000L;

    private static BackendServer server;

    private TestBackend() {
    }

    public static synchronized BackendServer start() {
        // Inside one sandbox every later call returns the cached server, so field initialisers and
        // helpers can call start freely.
        if (server != null) {
            return server;
        }
        try {
            MBeanServer mbeans = ManagementFactory.getPlatformMBeanServer();
            ObjectName name = new ObjectName("com.selnerex:type=BackendServer");
            // Both conditions are required, because the property is JVM-wide and can stay set
            // after an unregister that was not followed by a new registration; only a registered
            // MBean can be invoked.
            if (System.getProperty(STARTED) != null && mbeans.isRegistered(name)) {
                // Calls run() on the Runnable that the other sandbox registered, which stops that
                // sandbox's server and frees the port before this sandbox binds it.
                mbeans.invoke(name, "run", null, null);
                mbeans.unregisterMBean(name);
            }
            // Only the port of the URL is used, so the server listens wherever the app's requests
            // are sent.
            int port = URI.create(RuntimeEnvironment.getApplication().getString(R.string.server_url)).getPort();
            // java.time, not System.currentTimeMillis: Robolectric's clock stands still in tests
            long deadline = Instant.now().toEpochMilli() + BUSY_WAIT_MS;
            while (server == null) {
                try {
                    // Only BindException is retried; any other IOException leaves the loop and
                    // ends up as an IllegalStateException.
                    server = BackendServer.start(port);
                } catch (BindException e) {
                    if (Instant.now().toEpochMilli() > deadline) {
                        throw e;
                    }
                    Thread.sleep(1000);
                }
            }
            // The Runnable captures this exact instance, so it stops the server it was registered
            // for, whatever the static field holds later.
            final BackendServer started = server;
            Runnable stop = new Runnable() {
                @Override
                public void run() {
                    started.stop();
                }
            };
            // Runnable is a JDK interface, so the StandardMBean exposes a run operation that any
            // sandbox can invoke, whichever class loader built the instance.
            mbeans.registerMBean(new StandardMBean(stop, Runnable.class), name);
            // The property is set only after the MBean is registered, and its value is the port.
            System.setProperty(STARTED, String.valueOf(port));
            return server;
        } catch (IOException | JMException | InterruptedException e) {
            throw new IllegalStateException("backend stand-in did not start", e);
        }
    }
}
