/*
 * Tests for profile editing and profile persistence. The first test drives ModifyOperation through
 * execute, undo and redo on a profile attached to a ProfileModelRoot, counting the events seen by
 * listeners on the profile and on the root. The second encodes a RootModel holding two profiles to
 * JSON with JSONIC, decodes it, and hands the result to an Activator through reflection before
 * checking the restored profiles.
 */
package jp.obdarix.cloud.studio.rcp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.beans.PropertyChangeEvent;
import java.io.StringReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import jp.obdarix.cloud.studio.rcp.profile.ProfileModel;
import jp.obdarix.cloud.studio.rcp.profile.ProfileModelRoot;

import net.arnx.jsonic.JSON;

import org.eclipse.core.runtime.IStatus;
import org.junit.Test;

/**
 * Profile edits through ModifyOperation, and profiles kept in profile.json as Activator keeps them.
 */
public class ProfileTest {

	/**
	 * Creates a profile with a fixed endpoint and an access key built from its name, then attaches
	 * it to the root.
	 */
	private static ProfileModel profile(ProfileModelRoot root, String name) {
		ProfileModel profile = new ProfileModel();
		profile.setName(name);
		profile.setEc2Url("http://localhost:8773/services/Eucalyptus");
		profile.setAccessKey("AK-" + name);
		root.addProfile(profile);
		return profile;
	}

	@Test
	public void modifyOperationExecuteUndoRedo() throws Exception {
		ProfileModelRoot root = new ProfileModelRoot();
		ProfileModel profile = profile(root, "local");
		final List<PropertyChangeEvent> events = new ArrayList<PropertyChangeEvent>();
		// Each listener appends every event it receives, so a list's size is the number of
		// notifications.
		profile.addListener(events::add);
		final List<PropertyChangeEvent> rootEvents = new ArrayList<PropertyChangeEvent>();
		root.addListener(rootEvents::add);

		ModifyOperation operation = new ModifyOperation(profile, "name", "renamed");
		assertTrue(operation.execute(null, null).isOK());
		assertEquals("renamed", profile.getName());
		// execute fires exactly one event on the profile.
		assertEquals(1, events.size());
		// The tree listens to the root, so a renamed profile is shown again.
		assertEquals(1, rootEvents.size());

		operation.undo(null, null);
		assertEquals("local", profile.getName());
		operation.redo(null, null);
		assertEquals("renamed", profile.getName());
		// Undo and redo add one event each: 1 + 1 + 1 = 3.
		assertEquals(3, events.size());

		// The same value again changes nothing and tells nobody.
		assertEquals(IStatus.CANCEL, new ModifyOperation(profile, "name", "renamed").execute(null, null).getSeverity());
		assertEquals(3, events.size());
	}

	@Test
	public void profilesWrittenAndReadBack() throws Exception {
		RootModel saved = new RootModel();
		profile(saved.getProfileRoot(), "local");
		profile(saved.getProfileRoot(), "other");
		// Encoding must not reach the images of IDisplay: the plug-in is not running here.
		String json = JSON.encode(saved, true);
		// The JSON is also the assertion text, so a failure shows the offending output.
		assertFalse(json, json.contains("image"));

		Activator activator = new Activator();
		// rootModel and postLoadProfile are private, so reflection injects the decoded model and
		// runs the loading step without starting the plug-in.
		Field rootModel = Activator.class.getDeclaredField("rootModel");
		rootModel.setAccessible(true);
		rootModel.set(activator, JSON.decode(new StringReader(json), RootModel.class));
		Method postLoadProfile = Activator.class.getDeclaredMethod("postLoadProfile");
		postLoadProfile.setAccessible(true);
		// The assertSame below checks that after this step each profile's root is the very object
		// the Activator returns.
		postLoadProfile.invoke(activator);

		ProfileModelRoot root = activator.getRootModel().getProfileRoot();
		assertEquals(2, root.getProfiles().size());
		// Index 1 holds other, so the order of profiles survives the round trip.
		ProfileModel other = root.getProfiles().get(1);
		assertEquals("other", other.getName());
		assertEquals("AK-other", other.getAccessKey());
		assertSame(root, other.getRoot());
	}
}
