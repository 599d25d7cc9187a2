/*
 * Plug-in activator that keeps the single shared instance, owns the RootModel of saved profiles,
 * supplies named icons and offers simple logging. On start it reads profile.json from the plug-in
 * state location with JSONIC and relinks each profile to its root. If loading fails it logs the
 * error and still ends with a usable, possibly empty, RootModel. On stop it writes the model back
 * to the same file before clearing the shared instance. The static image and log helpers all go
 * through getDefault(), so they depend on start having run.
 */
package jp.obdarix.cloud.studio.rcp;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.util.List;

import jp.obdarix.cloud.studio.rcp.profile.ProfileModel;
import jp.obdarix.cloud.studio.rcp.profile.ProfileModelRoot;

import net.arnx.jsonic.JSON;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * プラグインのアクティベータ
 */
public class Activator extends AbstractUIPlugin {

	// このプラグインのプラグインID
	public static final String PLUGIN_ID = "jp.obdarix.cloud.studio.rcp";

	// シェアードインスタンス
	private static Activator plugin;

	// ルートモデルのインスタンス
	private RootModel rootModel;

	/**
	 * Never null once start has returned, because start falls back to an empty RootModel.
	 */
	public RootModel getRootModel() {
		return rootModel;
	}

	/**
	 * プラグインの起動
	 */
	public void start(BundleContext context) throws Exception {
		super.start(context);
		// Set before loading so that getDefault() and the static helpers work while the profile
		// loads.
		plugin = this;

		try {
			// Load must come before postLoadProfile, which walks the decoded profiles.
			loadProfile(context);
			postLoadProfile();
		} catch (Exception e) {
			// Any load error, including a malformed file, is only logged, so a broken profile file
			// does not stop the plug-in from starting.
			SimpleLog.error("プロファイル情報のロードに失敗しました", e);
		} finally {
			// Runs after both success and failure, so later code can rely on a non-null model.
			if (rootModel == null) {
				rootModel = new RootModel();
			}
		}
	}

	/**
	 * ロード(起動時)
	 * @param context
	 * @throws IOException
	 * @throws UnsupportedEncodingException
	 * @throws FileNotFoundException
	 */
	private void loadProfile(BundleContext context) throws IOException,
			UnsupportedEncodingException, FileNotFoundException {
		IPath workingDir = getStateLocation();
		IPath path = workingDir.append("profile.json");
		File file = path.toFile();
		// With no saved file yet, rootModel stays null here and start creates an empty one.
		if (file.exists()) {
			try (Reader reader = new BufferedReader(
					new InputStreamReader(new FileInputStream(file),"utf-8"))) {
				// JSONIC builds the whole RootModel from the UTF-8 text in one decode call.
				rootModel = JSON.decode(reader, RootModel.class);
			}
		}
	}
	
	/**
	 * プロファイルロード後
	 */
	private void postLoadProfile() {
		// Gives each decoded profile its root back. Without a saved file there is nothing to give;
		// a decoded model needs its profile root and the profile list to be non-null.
		if (rootModel == null) {
			return;
		}
		final ProfileModelRoot root = rootModel.getProfileRoot();
		final List<ProfileModel> profiles = root.getProfiles();
		for(ProfileModel p : profiles ) {
			p.setRoot(root);
		}
	}


	/**
	 * セーブ(終了時)
	 * @param context
	 * @throws IOException
	 * @throws UnsupportedEncodingException
	 * @throws FileNotFoundException
	 */
	private void saveProfile(BundleContext context)
			throws IOException, UnsupportedEncodingException,
			FileNotFoundException {
		IPath workingDir = getStateLocation();
		IPath path = workingDir.append("profile.json");
		File file = path.toFile();
		// The file is overwritten in full on each save, and UTF-8 matches the encoding used when
		// loading.
		try (Writer writer = new BufferedWriter(new OutputStreamWriter(
				new FileOutputStream(file),"utf-8"))) {
			// The true argument asks JSONIC for indented output.
			JSON.encode(rootModel, writer, true);
		}
	}

	/**
	 * プラグインの終了
	 */
	public void stop(BundleContext context) throws Exception {
		// Saved first, while the state location is still reachable. The plug-in stops even if saving
		// throws.
		try {
			saveProfile(context);
		} finally {
			plugin = null;
			super.stop(context);
		}
	}

	/**
	 * シェアードインスタンスの取得
	 * @return
	 */
	public static Activator getDefault() {
		return plugin;
	}

	/**
     * プラグインID指定でイメージ取得
     * @param path
     * @return
     */
    public static ImageDescriptor getImageDescriptor(String path) {
        return imageDescriptorFromPlugin(PLUGIN_ID, path);
    }

    /**
     * イメージ取得
     * @param key 登録時のキー
     * @return
     */
    public static Image getImage(String key){
        // Keys are those registered in createImageRegistry, and a key not registered there gives
        // null.
        return getDefault().getImageRegistry().get(key);
    }

    /**
     * イメージディスクリプタの取得
     * @param key 登録時のキー
     * @return
     */
    public static ImageDescriptor getDescriptor(String key){
        return getDefault().getImageRegistry().getDescriptor(key);
    }

    /**
     * イメージレジストリの作成
     * アイコンの登録はここで行う
     */
    @Override
	protected ImageRegistry createImageRegistry() {
		// AbstractUIPlugin calls this once, on first use of getImageRegistry, so all icons are
		// registered together on first use.
		final ImageRegistry reg = super.createImageRegistry();
		reg.put("profile", getImageDescriptor("icons/card.png"));
		reg.put("instance", getImageDescriptor("icons/leaf.png"));
		reg.put("address", getImageDescriptor("icons/address.png"));
		reg.put("storage", getImageDescriptor("icons/storage.png"));
		reg.put("image", getImageDescriptor("icons/image.png"));
		reg.put("computer", getImageDescriptor("icons/mycomputer.png"));
		reg.put("stop", getImageDescriptor("icons/stop.png"));
		reg.put("pause", getImageDescriptor("icons/pause.png"));
		reg.put("start", getImageDescriptor("icons/start.png"));
		reg.put("restart", getImageDescriptor("icons/restart.png"));
		// Keys starting with "l" point at the large icon set under icons/large.
		reg.put("lstorage", getImageDescriptor("icons/large/volume.png"));
		reg.put("linstance", getImageDescriptor("icons/large/instance.png"));
		reg.put("lgroup", getImageDescriptor("icons/large/group.png"));
		reg.put("lnetwork", getImageDescriptor("icons/large/network.png"));
		reg.put("lcloud", getImageDescriptor("icons/large/cloud.png"));
		reg.put("wizard.profile", getImageDescriptor("icons/wizard/profile.png"));
		reg.put("background", getImageDescriptor("icons/background/sky.png"));
		return reg;
	}
    
    /**
     * ログ(INFO)
     * @param message
     */
    public static void info(String message){
    	// Before start or after stop there is no plug-in log, so the message goes to standard
    	// output.
    	if( getDefault() != null){
    		getDefault().getLog().log(new Status(IStatus.INFO, PLUGIN_ID, message ));
    	} else {
    		System.out.println(message);
    	}
    }
    
    /**
     * ログ(WARN)
     * @param message
     * @param t
     */
    public static void warn(String message, Throwable t){
    	if( getDefault() != null){
    		getDefault().getLog().log(new Status(IStatus.WARNING, PLUGIN_ID, message, t));
    	} else {
    		// Only the message is printed in this fallback.
    		System.out.println(message);
    	}
    }
}
