/*
 * Background Eclipse job that refreshes a CloudCanvas from EC2 by mark and sweep. It first marks
 * every element, then fetches instances, security groups, addresses and volumes in turn through
 * TypicaWrapper. Each result is either added at a random position or lets the equal stored element
 * update itself and clear its mark. Still-marked elements are then removed, and the canvas is laid
 * out and refreshed on the SWT display thread.
 */
package jp.obdarix.cloud.studio.rcp.connector;

import com.xerox.amazonws.ec2.AddressInfo;
import com.xerox.amazonws.ec2.GroupDescription;
import com.xerox.amazonws.ec2.ReservationDescription;
import com.xerox.amazonws.ec2.VolumeInfo;

import java.util.List;

import jp.obdarix.cloud.studio.common.ConnectionConfig;
import jp.obdarix.cloud.studio.common.ConnectionException;
import jp.obdarix.cloud.studio.common.TypicaWrapper;
import jp.obdarix.cloud.studio.rcp.Activator;
import jp.obdarix.cloud.studio.rcp.SimpleLog;
import jp.obdarix.cloud.studio.rcp.cloud.animation.AnimationHelper;
import jp.obdarix.cloud.studio.rcp.cloud.model.AddressElement;
import jp.obdarix.cloud.studio.rcp.cloud.model.AttachedAddress;
import jp.obdarix.cloud.studio.rcp.cloud.model.CloudCanvas;
import jp.obdarix.cloud.studio.rcp.cloud.model.InstanceElement;
import jp.obdarix.cloud.studio.rcp.cloud.model.SecurityGroupElement;
import jp.obdarix.cloud.studio.rcp.cloud.model.VolumeElement;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.swt.widgets.Display;

public class CloudConnector extends Job {

	private final CloudCanvas canvas;
	private final ConnectionConfig config;
	
	public CloudConnector( CloudCanvas canvas, ConnectionConfig config ){
		// The job name is the configured host followed by a fixed suffix.
		super( config.getHost() + "\u3078\u306e\u63a5\u7d9a...");
		this.canvas = canvas; 
		this.config = config;
	}
	
	@Override
	protected IStatus run(IProgressMonitor monitor) {
		TypicaWrapper wrapper = new TypicaWrapper();
		// Marking must happen before any fetch, because only elements matched again below have
		// their mark cleared and postUpdate removes the rest.
		canvas.prepareToUpdate();
		try {
			//Instances
			Activator.info( config.getHost() + "\u304b\u3089\u30a4\u30f3\u30b9\u30bf\u30f3\u30b9\u4e00\u89a7\u3092\u53d6\u5f97." );
			List<ReservationDescription> reserves = wrapper.describeInstance(config);
			Activator.info( reserves.size() + "\u306e\u30ea\u30b6\u30fc\u30d6\u3092\u53d6\u5f97." );
			for( ReservationDescription rs : reserves ){
				List<ReservationDescription.Instance> instances = rs.getInstances();
				for( ReservationDescription.Instance instance : instances ){
					InstanceElement e = new InstanceElement();
					// Id is set first because InstanceElement equality, and through it
					// AttachedAddress equality, compares id strings, and contains relies on that.
					e.setId( instance.getInstanceId() );
					e.setImageId( instance.getImageId() );
					e.setType( instance.getInstanceType() );
					e.setState( instance.getState() );
					e.setInstance( instance );
					
					// Matching is by instance id. On a match the stored element copies the state
					// and the instance from e, and e itself is dropped.
					if( ! canvas.contains(e) ){
						canvas.addCloudElement( e );
					}else{
						//Update
						canvas.update(e);
					}

					// These address elements come from the fresh e, yet they match stored ones by
					// address text plus instance id. An unchanged IP keeps and unmarks the stored
					// element. After an IP change the old element stays marked and is swept, and
					// this one is added.
					AttachedAddress privateAddress = e.getPrivateAddress();
					if( ! canvas.contains(privateAddress) ){
						canvas.addCloudElement( privateAddress );
					}else{
						//Update
						canvas.update(privateAddress);
					}

					AttachedAddress publicAddress = e.getPublicAddress();
					if( ! canvas.contains(publicAddress) ){
						canvas.addCloudElement( publicAddress );
					}else{
						//Update
						canvas.update(publicAddress);
					}
				}
			}
			
			//Security groups
			Activator.info( config.getHost() + "\u304b\u3089\u30b0\u30eb\u30fc\u30d7\u4e00\u89a7\u3092\u53d6\u5f97." );
			List<GroupDescription> groups = wrapper.describeGroup(config);
			Activator.info( groups.size() + "\u306e\u30b0\u30eb\u30fc\u30d7\u3092\u53d6\u5f97.");
			for( GroupDescription g : groups ){
				SecurityGroupElement e = new SecurityGroupElement();
				e.setName( g.getName() );
				e.setOwner( g.getOwner() );
				e.setDescription( g.getDescription() ); 
				
				if( ! canvas.contains(e) ){
					canvas.addCloudElement( e );
				}else{
					//Update
					canvas.update(e);
				}
				
			}
			
			//Addresses
			Activator.info( config.getHost() + "\u304b\u3089\u30a2\u30c9\u30ec\u30b9\u4e00\u89a7\u3092\u53d6\u5f97" );
			List<AddressInfo> addresses = wrapper.describeAddress(config);
			Activator.info( addresses.size() + "\u306e\u30a2\u30c9\u30ec\u30b9\u3092\u53d6\u5f97");
			for( AddressInfo a : addresses ){
				AddressElement e = new AddressElement();
				e.setAddress( a.getPublicIp() );
				
				if( ! canvas.contains(e) ){
					canvas.addCloudElement( e );
				}else{
					//Update
					canvas.update(e);
				}
			}

			//Volumes
			Activator.info( config.getHost() + "\u304b\u3089\u30dc\u30ea\u30e5\u30fc\u30e0\u4e00\u89a7\u3092\u53d6\u5f97");
			List<VolumeInfo> volumes = wrapper.describeVolume(config);
			Activator.info( volumes.size() + "\u306e\u30dc\u30ea\u30e5\u30fc\u30e0\u3092\u53d6\u5f97");
			for( VolumeInfo v : volumes ){
				VolumeElement e = new VolumeElement();
				e.setId( v.getVolumeId() );
				e.setSize(v.getSize());
				e.setStatus(v.getStatus());
				
				if( ! canvas.contains(e) ){
					canvas.addCloudElement( e );
				}else{
					//Update
					canvas.update(e);
				}
			}
		} catch (ConnectionException e) {
			// A failure ends the fetching but not the method, so postUpdate still removes every
			// element not re-reported before it. For example, if describeGroup throws, all stored
			// groups, addresses and volumes go.
			SimpleLog.error("\u63a5\u7d9a\u5931\u6557", e);
			Activator.warn( "\u30db\u30b9\u30c8\u3078\u306e\u63a5\u7d9a\u3001EC2 API\u306e\u5b9f\u884c\u306b\u5931\u6557\u3057\u307e\u3057\u305f.", e );
		}
		
		//Remove elements that are no longer reported
		canvas.postUpdate();
		
		//Update
		Display.getDefault().syncExec( new Runnable() {
			@Override
			public void run() {
				// syncExec blocks this job until layout and refresh finish on the SWT UI thread.
				AnimationHelper helper = new AnimationHelper();
				helper.layout(canvas);
				canvas.refresh();
			}
		});
		
		// OK is returned even after a connection failure, which is only logged above.
		return Status.OK_STATUS;
	}
		
	
	
}
