package jp.obdarix.cloud.studio.rcp.cloud.model;

/**
 * アドレスプール
 */
public class AddressPool extends XYModel {

}
