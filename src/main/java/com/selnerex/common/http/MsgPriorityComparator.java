/*
 * Orders HttpManager's queue by HttpMsg priority, highest first; equal priorities compare as 0, so
 * their relative order in the PriorityQueue is not fixed.
 */
package com.selnerex.common.http;

import java.util.Comparator;

class MsgPriorityComparator implements Comparator<HttpMsg> {
		final HttpManager manager;

		MsgPriorityComparator(HttpManager manager) {
			this.manager = manager;
		}

		@Override
		public int compare(HttpMsg lhs, HttpMsg rhs) {
			return compareByPriority(lhs, rhs);
		}

		public int compareByPriority(HttpMsg lhs, HttpMsg rhs) {
			if (lhs.getPriority() > rhs.getPriority()) {
				return -1;
			} else if (lhs.getPriority() < rhs.getPriority()) {
				return 1;
			}
			return 0;
		}
}
