/*
 * Holds one cloud connection profile: a display name, access and secret keys, cloud certificate,
 * X.509 certificate and private key entries, and EC2 and S3 URLs. Through IDisplay the profile
 * supplies its own label and icon to viewers. It keeps a link to its owning ProfileModelRoot,
 * which is left out of JSON, and toEc2Config builds EC2 connection settings from its fields.
 */
package jp.obdarix.cloud.studio.rcp.profile;

import java.net.MalformedURLException;
import java.net.URL;

import jp.obdarix.cloud.studio.common.ConnectionConfig;
import jp.obdarix.cloud.studio.rcp.Activator;
import jp.obdarix.cloud.studio.rcp.model.AbstractModel;
import jp.obdarix.cloud.studio.rcp.model.IDisplay;

import net.arnx.jsonic.JSONHint;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.graphics.Image;

public class ProfileModel extends AbstractModel implements IDisplay {

	private String name;
	private String userNumber;
	private String accessKey;
	private String secretKey;
	private String x509cert;
	private String x509pk;
	private String cloudCert;
	private String ec2Url;
	private String s3Url;

	/**
	 * Set by ProfileModelRoot.addProfile and cleared to null by removeProfile. It is excluded from
	 * JSON, so a serialized profile does not carry its parent.
	 */
	@JSONHint(ignore = true)
	private ProfileModelRoot root;

	@JSONHint(ignore = true)
	public ProfileModelRoot getRoot() {
		return root;
	}

	@JSONHint(ignore = true)
	public void setRoot(ProfileModelRoot root) {
		this.root = root;
	}

	public String getEc2Url() {
		return ec2Url;
	}

	public void setEc2Url(String ec2Url) {
		this.ec2Url = ec2Url;
	}

	public String getS3Url() {
		return s3Url;
	}

	public void setS3Url(String s3Url) {
		this.s3Url = s3Url;
	}

	public String getX509cert() {
		return x509cert;
	}

	public void setX509cert(String x509cert) {
		this.x509cert = x509cert;
	}

	public String getX509pk() {
		return x509pk;
	}

	public void setX509pk(String x509pk) {
		this.x509pk = x509pk;
	}

	public String getCloudCert() {
		return cloudCert;
	}

	public void setCloudCert(String cloudCert) {
		this.cloudCert = cloudCert;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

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

	public String getUserNumber() {
		return userNumber;
	}

	public void setUserNumber(String userNumber) {
		this.userNumber = userNumber;
	}

	@JSONHint(ignore = true)
	public String getText() {
		return name;
	}

	@JSONHint(ignore = true)
	public Image getImage() {
		return Activator.getImage("profile");
	}

	@JSONHint(ignore = true)
	public ImageDescriptor getImageDescriptor() {
		return Activator.getImageDescriptor("profile");
	}

	/**
	 * Refreshes this model and then its owning root, so the profile must be attached to a root
	 * before this is called.
	 */
	@Override
	public void refresh() {
		super.refresh();
		this.root.refresh();
	}

	/**
	 * Combines the keys and the parsed EC2 URL with signature version 1. Secure is true only for
	 * an exact https scheme, and the path becomes the resource prefix. For example, the wizard's
	 * default EC2 URL gives secure false and port 8773. A URL with no explicit port yields -1 from
	 * URL.getPort.
	 */
	public ConnectionConfig toEc2Config() {
		ConnectionConfig config = new ConnectionConfig();
		config.setAccessKey(accessKey);
		config.setSecretKey(secretKey);
		config.setSignatureVersion(1);
		try {
			URL url = new URL(ec2Url);
			config.setSecure("https".equals(url.getProtocol()));
			config.setHost(url.getHost());
			config.setPort(url.getPort());
			config.setResourcePrefix(url.getPath());
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		return config;
	}

}
