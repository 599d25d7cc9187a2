/*
 * Checked exception for a failed connection, built either from the library's EC2Exception or from
 * plain text.
 */
package jp.obdarix.cloud.studio.common;

import com.xerox.amazonws.ec2.EC2Exception;

/**
 * 接続失敗
 * 画面はgetCause().getMessage()を表示するため、メッセージだけの場合も同じメッセージの原因を持たせる。
 */
public class ConnectionException extends Exception {

	private static final long serialVersionUID = 1L;

	public ConnectionException(EC2Exception e) {
		super(e.getMessage(), e);
	}

	public ConnectionException(String message) {
		// The synthesized cause carries the same text as this exception.
		super(message, new Exception(message));
	}
}
