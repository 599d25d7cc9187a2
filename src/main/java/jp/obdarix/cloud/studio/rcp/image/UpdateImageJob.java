/*
 * Fetches the image list for one profile in the background and reports it through a single
 * property change named "images" to the listener given at construction. On success the new value
 * is the fetched list. On a ConnectionException the listener still receives an event, carrying an
 * empty list, and the job ends with CANCEL_STATUS.
 */
package jp.obdarix.cloud.studio.rcp.image;

import com.xerox.amazonws.ec2.ImageDescription;

import java.util.ArrayList;
import java.util.List;

import jp.obdarix.cloud.studio.common.ConnectionException;
import jp.obdarix.cloud.studio.common.TypicaWrapper;
import jp.obdarix.cloud.studio.rcp.Activator;
import jp.obdarix.cloud.studio.rcp.profile.ProfileModel;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;

/**
 * イメージの更新.
 */
public class UpdateImageJob extends Job {

	private final ProfileModel model;

	/**
	 * Called on the thread running the job, once per run, whether the fetch succeeds or fails.
	 */
	private final IPropertyChangeListener listener;

	/**
	 * コンストラクタ.
	 * 
	 * @param model
	 * @param listener
	 */
	public UpdateImageJob(final ProfileModel model, final IPropertyChangeListener listener) {
		super(model.getEc2Url() + "からイメージ情報の取得...");
		this.model = model;
		this.listener = listener;
	}

	@Override
	protected IStatus run(final IProgressMonitor monitor) {
		final TypicaWrapper wrapper = new TypicaWrapper();
		try {
			final List<ImageDescription> images = wrapper.describeImages(this.model.toEc2Config());
			this.listener.propertyChange(new PropertyChangeEvent(this, "images", null, images));
		} catch (final ConnectionException e) {
			Activator.warn("イメージ情報の取得に失敗しました", e);
			// The listener gets exactly one "images" event per run, so after a failure it receives
			// an empty list instead of nothing.
			this.listener.propertyChange(new PropertyChangeEvent(this, "images", null,
					new ArrayList<ImageDescription>()));
			return Status.CANCEL_STATUS;
		}
		return Status.OK_STATUS;
	}

}
