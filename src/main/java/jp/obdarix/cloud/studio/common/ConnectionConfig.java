/*
 * Mutable holder of everything needed to reach an EC2-style endpoint: credentials, host, port,
 * resource path prefix, signature version and whether to use a secure connection. Callers fill it
 * through setters before passing it to the connection code. Nothing is validated here, so an unset
 * port stays 0 and unset strings stay null.
 */
package jp.obdarix.cloud.studio.common;

/**
 * EC2への接続情報
 */
public class ConnectionConfig {

	private String accessKey;
	private String secretKey;
	private String host;
	private int port;
	private String resourcePrefix;
	/**
	 * Stored as given; the tests in this document set 1.
	 */
	private int signatureVersion;
	private boolean secure;

	public String getAccessKey() {
		return accessKey;
	}

	public void setAccessKey(String accessKey) {
		this.accessKey = accessKey;
	}

	public String getSecretKey() {
		return secretKey;
	}

	public void setSecretKey(String secretKey) {
		this.secretKey = secretKey;
	}

	public String getHost() {
		return host;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public int getPort() {
		return port;
	}

	public void setPort(int port) {
		this.port = port;
	}

	public String getResourcePrefix() {
		return resourcePrefix;
	}

	public void setResourcePrefix(String resourcePrefix) {
		this.resourcePrefix = resourcePrefix;
	}

	public int getSignatureVersion() {
		return signatureVersion;
	}

	public void setSignatureVersion(int signatureVersion) {
		this.signatureVersion = signatureVersion;
	}

	public boolean isSecure() {
		return secure;
	}

	public void setSecure(boolean secure) {
		this.secure = secure;
	}
}
