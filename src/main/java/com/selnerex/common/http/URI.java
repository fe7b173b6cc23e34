package com.selnerex.common.http;

/**
 * A parsed Location header, resolved against the address that gave it when it is relative.
 */
class URI {
	private java.net.URI uri;

	private URI(java.net.URI uri) {
		this.uri = uri;
	}

	static URI parse(String location) {
		try {
			return new URI(new java.net.URI(location));
		} catch (Exception e) {
			return new URI(null);
		}
	}

	/**
	 * An absolute location is returned as is; a relative one is resolved against base.
	 */
	static String resolve(String location, URI parsed, String base) {
		if (parsed.uri != null && parsed.uri.isAbsolute()) {
			return location;
		}
		try {
			return java.net.URI.create(base).resolve(location).toString();
		} catch (Exception e) {
			return location;
		}
	}
}
