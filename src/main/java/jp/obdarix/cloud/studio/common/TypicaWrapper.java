/*
 * Wraps Amazon EC2 calls made through the Typica library and turns each library error into a
 * ConnectionException. Every public method takes a ConnectionConfig and builds a fresh Jec2 client
 * from it through createJec2, so no client or connection state is kept between calls. Describe
 * calls pass an empty ID list to get every resource of a kind. Lookup and action calls pass a
 * one-element list built from the given ID. Callers therefore deal with one exception type and
 * never touch Jec2 directly.
 */
package jp.obdarix.cloud.studio.common;

import com.xerox.amazonws.ec2.AddressInfo;
import com.xerox.amazonws.ec2.DescribeImageAttributeResult;
import com.xerox.amazonws.ec2.EC2Exception;
import com.xerox.amazonws.ec2.GroupDescription;
import com.xerox.amazonws.ec2.ImageAttribute;
import com.xerox.amazonws.ec2.ImageDescription;
import com.xerox.amazonws.ec2.Jec2;
import com.xerox.amazonws.ec2.KeyPairInfo;
import com.xerox.amazonws.ec2.LaunchConfiguration;
import com.xerox.amazonws.ec2.ReservationDescription;
import com.xerox.amazonws.ec2.VolumeInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * ラッパー
 * Typicaからの通信
 */
public class TypicaWrapper {

	public List<GroupDescription> describeGroup(ConnectionConfig config)
			throws ConnectionException {
		// A new client is built on each call, so a changed config takes effect on the next request
		// without any reset.
		Jec2 jec2 = createJec2(config);
		try {
			// An empty ID list sets no filter, so every security group visible to the credentials
			// is returned.
			List<GroupDescription> groups = jec2.describeSecurityGroups(new ArrayList<String>());
			return groups;
		} catch (EC2Exception e) {
			// Library failures are rethrown as ConnectionException with the original as cause, so
			// callers see one checked type.
			throw new ConnectionException(e);
		}
	}

	/**
	 * Typica用APIを生成
	 * @param config
	 * @return
	 * @throws ConnectionException
	 */
	private Jec2 createJec2(ConnectionConfig config)
			throws ConnectionException {
		// An empty access key or secret key is rejected here, before any request is sent, with a
		// message naming both settings.
		if ("".equals(config.getAccessKey()) || "".equals(config.getSecretKey())) {
			throw new ConnectionException("AccessKey, SecretKey are not specified.");
		}
		// Endpoint, port, HTTPS, resource prefix and signature version all come from the config,
		// not from library defaults.
		Jec2 jec2 = new Jec2(config.getAccessKey(), config.getSecretKey(), config.isSecure(),
				config.getHost(), config.getPort());
		// Resource prefix and signature version are set after construction because the constructor
		// used here takes only credentials, security flag, host and port.
		jec2.setResourcePrefix(config.getResourcePrefix());
		jec2.setSignatureVersion(config.getSignatureVersion());
		return jec2;
	}
	
	public List<ReservationDescription> describeInstance(ConnectionConfig config) throws ConnectionException{
		Jec2 jec2 = createJec2(config);
		try {
			List<ReservationDescription> reserves =  jec2.describeInstances(new ArrayList<String>());
			return reserves;
		} catch (EC2Exception e) {
			throw new ConnectionException(e);
		}
	}
	
	/**
	 * Looks up one instance by ID and returns the reservation that holds it, not the instance
	 * itself.
	 */
	public ReservationDescription getInstance(ConnectionConfig config, String instanceId) throws ConnectionException{
		Jec2 jec2 = createJec2(config);
		try {
			ArrayList<String> request = new ArrayList<String>();
			request.add(instanceId);
			List<ReservationDescription> reserves = jec2.describeInstances(request);
			// The loop returns on its first pass, so only the first reservation in the result is
			// used.
			for( ReservationDescription reserv : reserves ){
				return reserv;
			}
			// Reached only when the result list is empty, for example when no reservation matches
			// the ID.
			throw new ConnectionException("Unable to find specified instance");
		} catch (EC2Exception e) {
			throw new ConnectionException(e);
		}
	}
	
	public List<AddressInfo> describeAddress(ConnectionConfig config) throws ConnectionException{
		Jec2 jec2 = createJec2(config);
		try {
			List<AddressInfo> addresses = jec2.describeAddresses(new ArrayList<String>());
			return addresses;
		} catch (EC2Exception e) {
			throw new ConnectionException(e);
		}
	}
	
	public String allocateAddress(ConnectionConfig config) throws ConnectionException{
		Jec2 jec2 = createJec2(config);
		try {
			// Returns the public IP string of the newly allocated address, which releaseAddress
			// later takes to give it back.
			String address = jec2.allocateAddress();
			return address;
		} catch (EC2Exception e) {
			throw new ConnectionException(e);
		}
	}
	public void releaseAddress(ConnectionConfig config, String publicIp) throws ConnectionException{
		Jec2 jec2 = createJec2(config);
		try {
			jec2.releaseAddress(publicIp);
		} catch (EC2Exception e) {
			throw new ConnectionException(e);
		}
	}
	
	public List<VolumeInfo> describeVolume(ConnectionConfig config) throws ConnectionException{
		Jec2 jec2 = createJec2(config);
		try {
			List<VolumeInfo> volumes = jec2.describeVolumes(new ArrayList<String>());
			return volumes;
		} catch (EC2Exception e) {
			throw new ConnectionException(e);
		}
	}
	
	public List<ImageDescription> describeImages(ConnectionConfig config) throws ConnectionException{
		Jec2 jec2 = createJec2(config);
		try {
			List<ImageDescription> images =  jec2.describeImages(new ArrayList<String>());
			return images;
		} catch (EC2Exception e) {
			throw new ConnectionException(e);
		}
	}
	
	/**
	 * Works like getInstance: the single-ID request returns the first matching image, or a
	 * ConnectionException when the list is empty.
	 */
	public ImageDescription getImage(ConnectionConfig config, String imageId) throws ConnectionException{
		Jec2 jec2 = createJec2(config);
		try {
			ArrayList<String> request = new ArrayList<String>();
			request.add(imageId);
			List<ImageDescription> images =  jec2.describeImages(request);
			
			for( ImageDescription img : images){
				return img;
			}
			throw new ConnectionException("Unable to find specifed image");
		} catch (EC2Exception e) {
			throw new ConnectionException(e);
		}
	}
	
	public DescribeImageAttributeResult describeLaunchPermition(ConnectionConfig config, String imageId) throws ConnectionException{
		Jec2 jec2 = createJec2(config);
		try {
			// Asks only for the launchPermission attribute of the image, which lists who may
			// launch it.
			DescribeImageAttributeResult attr = jec2.describeImageAttribute(imageId, ImageAttribute.ImageAttributeType.launchPermission);
			return attr;
		} catch (EC2Exception e) {
			throw new ConnectionException(e);
		}
	}
	
	public List<KeyPairInfo> describeKeyPair(ConnectionConfig config) throws ConnectionException{
		Jec2 jec2 = createJec2(config);
		try {
			
			List<KeyPairInfo> keypairs = jec2.describeKeyPairs(new ArrayList<String>());
			return keypairs;
		} catch (EC2Exception e) {
			throw new ConnectionException(e);
		}
	}
	
	public void runInstance(ConnectionConfig config, LaunchConfiguration lc) throws ConnectionException{
		Jec2 jec2 = createJec2(config);
		try {
			// The reservation returned by runInstances is not passed back, so a caller that needs
			// the new instance must describe the instances again.
			jec2.runInstances(lc);
		} catch (EC2Exception e) {
			throw new ConnectionException(e);
		}
	}
	
	public void terminateInstance(ConnectionConfig config, String instanceId) throws ConnectionException{
		Jec2 jec2 = createJec2(config);
		try {
			ArrayList<String> request = new ArrayList<String>();
			request.add(instanceId);
			jec2.terminateInstances(request);
		} catch (EC2Exception e) {
			throw new ConnectionException(e);
		}
	}
	
	public void stopInstance(ConnectionConfig config, String instanceId) throws ConnectionException{
		Jec2 jec2 = createJec2(config);
		try {
			ArrayList<String> request = new ArrayList<String>();
			request.add(instanceId);
			// The true argument is passed as Typica's force flag for the stop request.
			jec2.stopInstances(request, true);
		} catch (EC2Exception e) {
			throw new ConnectionException(e);
		}
	}
	
	public void startInstance(ConnectionConfig config, String instanceId) throws ConnectionException{
		Jec2 jec2 = createJec2(config);
		try {
			ArrayList<String> request = new ArrayList<String>();
			request.add(instanceId);
			jec2.startInstances(request);
		} catch (EC2Exception e) {
			throw new ConnectionException(e);
		}
	}
	
	public void rebootInstance(ConnectionConfig config, String instanceId) throws ConnectionException{
		Jec2 jec2 = createJec2(config);
		try {
			ArrayList<String> request = new ArrayList<String>();
			request.add(instanceId);
			jec2.rebootInstances(request);
		} catch (EC2Exception e) {
			throw new ConnectionException(e);
		}
	}
}
