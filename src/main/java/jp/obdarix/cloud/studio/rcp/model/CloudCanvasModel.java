/*
 * An empty model type that adds nothing to the behavior it inherits from AbstractModel.
 */
package jp.obdarix.cloud.studio.rcp.model;

public class CloudCanvasModel extends AbstractModel {

}
