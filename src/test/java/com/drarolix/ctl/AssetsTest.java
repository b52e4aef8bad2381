/*
 * Checks which root .pdb and .zip assets a launch copies into the files folder. The choice depends
 * on the screen size each test sets through Robolectric qualifiers. A copy already as new as the
 * package file must be left as it is.
 */
package com.drarolix.ctl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.annotation.Config;

/** Which root .pdb/.zip assets the launch copies into the files folder. */
public class AssetsTest extends GameTest {
	/**
	 * Sorting makes the check independent of the order File.list returns. The expected names must
	 * therefore be given in sorted order.
	 */
	void assertCopied(String... names) {
		String[] files = app.getFilesDir().list();
		Arrays.sort(files);
		assertArrayEquals(names, files);
	}

	@Test
	@Config(qualifiers = "w500dp-h320dp")
	public void shorterSideOf320TakesUIAnd320() {
		assertCopied("UI.pdb", "data320.pdb");
	}

	@Test
	@Config(qualifiers = "w240dp-h400dp")
	public void from240TakesUIAnd240() {
		assertCopied("UI.pdb", "data240.zip");
	}

	@Test
	@Config(qualifiers = "w480dp-h800dp")
	public void from480TakesUIAnd480() {
		assertCopied("UI.pdb", "data480.zip");
	}

	@Test
	@Config(qualifiers = "w239dp-h400dp")
	public void under240CopiesEveryDataAsset() {
		assertCopied("UI.pdb", "data240.zip", "data320.pdb", "data480.zip");
	}

	@Test
	public void aCopyAsNewAsThePackageIsKept() throws Exception {
		File copy = new File(app.getFilesDir(), "UI.pdb");
		long packageTime = new File(app.getPackageCodePath()).lastModified();
		Files.writeString(copy.toPath(), "old");
		copy.setLastModified(packageTime);
		// launch() replaces controller and app, so the old activity is paused here; the @After
		// pause only reaches the newest one.
		controller.pause();
		launch();
		assertEquals("old", Files.readString(copy.toPath()));

		copy.setLastModified(packageTime - 2000);
		controller.pause();
		launch();
		assertEquals("U", Files.readString(copy.toPath()));
	}
}
