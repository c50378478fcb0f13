/*
 * Checks, under Robolectric's application context, that the generated R constants resolve to real
 * packaged resources. Reflection over R's nested classes supplies the ids, and the ids helper
 * serves the per-type tests. One test matches each constant's name and type against the resource
 * table, one inflates every layout and searches them for each view id, and the rest load strings,
 * colours, dimensions, drawables, a dialog style and an animation.
 */
package com.evvovia.gcsg.xdsy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Each constant of R, looked up as a host looks it up, reaches its packaged resource. */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
	private final Context context = RuntimeEnvironment.getApplication();
	private final Resources res = context.getResources();

	/**
	 * Reads every public field of one nested R class; getInt(null) works because the constants are
	 * static.
	 */
	private static int[] ids(Class<?> type) throws IllegalAccessException {
		Field[] fields = type.getFields();
		int[] ids = new int[fields.length];
		for (int i = 0; i < fields.length; i++) ids[i] = fields[i].getInt(null);
		return ids;
	}

	@Test
	public void everyConstantNamesItsOwnResource() throws Exception {
		int count = 0;
		for (Class<?> type : R.class.getClasses()) {
			for (Field field : type.getFields()) {
				int id = field.getInt(null);
				// The resource type name must equal the nested class name, so a constant in
				// R.string must resolve to type "string".
				assertEquals(field.getName(), type.getSimpleName(), res.getResourceTypeName(id));
				assertEquals(field.getName(), res.getResourceEntryName(id));
				count++;
			}
		}
		// Total across all nested classes, so adding or removing any resource makes this fail
		// until it is updated.
		assertEquals(499, count);
	}

	@Test
	public void everyLayoutInflatesAndEveryViewIsInOne() throws Exception {
		LayoutInflater inflater = LayoutInflater.from(context);
		List<View> screens = new ArrayList<>();
		// Inflating with a null parent attaches nothing, and each inflated tree is kept so that
		// later lookups can search all of them.
		for (int layout : ids(R.layout.class)) screens.add(inflater.inflate(layout, null));
		for (Field field : R.id.class.getFields()) {
			int id = field.getInt(null);
			// Passes when at least one inflated layout holds a view with this id.
			assertTrue(field.getName(), screens.stream().anyMatch(screen -> screen.findViewById(id) != null));
		}
	}

	@Test
	public void everyStringHasText() throws Exception {
		for (int id : ids(R.string.class)) assertFalse(res.getString(id).isEmpty());
	}

	@Test
	public void coloursDimensDrawablesThemeAndAnimationLoad() throws Exception {
		// Nothing is asserted on the colour, so this only fails if the lookup throws.
		for (int id : ids(R.color.class)) res.getColor(id, null);
		for (int id : ids(R.dimen.class)) assertTrue(res.getDimension(id) > 0);
		for (int id : ids(R.drawable.class)) assertNotNull(res.getDrawable(id, null));
		// The style is applied as a theme so that its windowIsFloating value can be read back as
		// an attribute.
		TypedArray dialog = new ContextThemeWrapper(context, R.style.xdsy_Detail_dialog)
				.obtainStyledAttributes(new int[] {android.R.attr.windowIsFloating});
		assertTrue(dialog.getBoolean(0, false));
		Animation loading = AnimationUtils.loadAnimation(context, R.anim.xdsy_loading_anim);
		assertTrue(loading instanceof RotateAnimation);
		assertEquals(Animation.INFINITE, loading.getRepeatCount());
	}
}
