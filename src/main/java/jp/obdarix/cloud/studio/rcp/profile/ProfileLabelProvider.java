/*
 * A label provider that adds nothing to JFace's default LabelProvider.
 */
package jp.obdarix.cloud.studio.rcp.profile;

import org.eclipse.jface.viewers.LabelProvider;

public class ProfileLabelProvider extends LabelProvider {

}
