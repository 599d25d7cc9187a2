/*
 * Editor input that can wrap any object, and takes its name and icon from that object when it
 * implements IDisplay. The wrapped object is handed out only when ProfileModel is the requested
 * adapter type. Two inputs are equal when they have exactly this class and their wrapped objects
 * are equal, which lets the workbench find an open editor for the same object again.
 */
package jp.obdarix.cloud.studio.rcp;

import java.util.Objects;

import jp.obdarix.cloud.studio.rcp.model.IDisplay;
import jp.obdarix.cloud.studio.rcp.profile.ProfileModel;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IPersistableElement;

/**
 * 多目的用の入力ファイル
 * 
 */
public class ObjectEditorInput implements IEditorInput {

	private Object object;

	public ObjectEditorInput(Object object) {
		this.object = object;
	}

	@Override
	public Object getAdapter(Class adapter) {
		// Returns the wrapped object whatever its actual type, so callers check its type, as
		// ImageView does.
		if (adapter == ProfileModel.class) {
			return object;
		}
		return null;
	}

	@Override
	public boolean exists() {
		// An input counts as existing whenever it wraps a non-null object.
		if (object != null) {
			return true;
		}
		return false;
	}

	@Override
	public ImageDescriptor getImageDescriptor() {
		if (object instanceof IDisplay) {
			IDisplay display = (IDisplay) object;
			return display.getImageDescriptor();
		}
		return null;
	}

	@Override
	public String getName() {
		if (object instanceof IDisplay) {
			IDisplay display = (IDisplay) object;
			return display.getText();
		}
		return null;

	}

	@Override
	public IPersistableElement getPersistable() {
		// With no persistable element, the workbench does not save these inputs, so their editors
		// are not restored after a restart.
		return null;
	}

	@Override
	public String getToolTipText() {
		return "";
	}

	@Override
	public boolean equals(Object obj) {
		// Only this exact class matches, so a subclass instance falls back to Object.equals, which
		// is identity.
		if( obj != null && obj.getClass().equals(ObjectEditorInput.class)){
			ObjectEditorInput objectEditorInput = (ObjectEditorInput)obj;
			// Compares the wrapped objects using their own equals, which needs a non-null wrapped
			// object on this side.
			return this.object.equals(objectEditorInput.object);
		}
		return super.equals(obj);
	}

	@Override
	public int hashCode() {
		// Equal inputs wrap equal objects, so they hash alike.
		return Objects.hashCode(object);
	}

}
