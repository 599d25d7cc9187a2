/*
 * Editor input that pairs a profile, held by ObjectEditorInput, with one image description. It
 * adapts to ImageDescription and uses the image ID as its name. Two inputs are equal when their
 * images are equal, whatever their profiles.
 */
package jp.obdarix.cloud.studio.rcp.image.editor;

import com.xerox.amazonws.ec2.ImageDescription;

import jp.obdarix.cloud.studio.rcp.Activator;
import jp.obdarix.cloud.studio.rcp.ObjectEditorInput;
import jp.obdarix.cloud.studio.rcp.profile.ProfileModel;

import org.eclipse.jface.resource.ImageDescriptor;

/**
 * 
 * イメージエディタインプット.
 */
public class ImageEditorInput extends ObjectEditorInput {

	private final ImageDescription image;

	/**
	 * イメージEditorインプット コンストラクタ.
	 * 
	 * @param profile
	 * @param image
	 */
	public ImageEditorInput(ProfileModel profile, ImageDescription image) {
		super(profile);
		this.image = image;
	}

	@SuppressWarnings("unchecked")
	@Override
	public Object getAdapter(Class adapter) {
		// ImageEditor.setInput reads the image through this branch; every other adapter type goes
		// to the superclass.
		if (adapter == ImageDescription.class) {
			return image;
		}
		return super.getAdapter(adapter);
	}

	@Override
	public ImageDescriptor getImageDescriptor() {
		return Activator.getDescriptor("image");
	}

	@Override
	public String getName() {
		return image.getImageId();
	}

	@Override
	public boolean equals(Object obj) {
		if (obj instanceof ImageEditorInput) {
			final ImageEditorInput imageEditorInput = (ImageEditorInput) obj;
			// Equality ignores the profile, so the same image reached from two profiles counts as
			// the same input.
			return this.image.equals(imageEditorInput.image);
		}

		return false;
	}

}
