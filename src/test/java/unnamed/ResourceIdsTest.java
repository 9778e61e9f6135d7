/*
 * Checks by reflection that every static int field in the nested classes of ResourceIds and
 * ResourceIds3 equals the R field of the same name, inside the R class chosen by the number's type
 * prefix. For each field it also checks that Resources maps the number back to that entry name and
 * type. The second test resolves a string and inflates a layout through the pinned numbers and
 * compares them with R.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The numbers that ResourceIds and ResourceIds3 pin name the same resources as R. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ResourceIdsTest {
	/**
	 * Maps the top 16 bits of a resource number to its R inner class; a prefix missing from this
	 * map gives a null type, and the R lookup then throws.
	 */
	private static final java.util.Map<Integer, String> TYPES = java.util.Map.of(0x7f02, "drawable", 0x7f03, "layout",
			0x7f04, "anim", 0x7f05, "xml", 0x7f07, "id", 0x7f0a, "dimen", 0x7f0c, "string");

	@Test
	public void everyPinnedNumberIsTheResourceOfItsName() throws Exception {
		Resources res = RuntimeEnvironment.getApplication().getResources();
		int checked = 0;
		for (Class<?> holder : new Class<?>[] { ResourceIds.class, ResourceIds3.class }) {
			for (Class<?> group : holder.getDeclaredClasses()) {
				for (Field f : group.getDeclaredFields()) {
					// Only static int fields are pinned ids; any other field in a nested class is
					// skipped.
					if (!Modifier.isStatic(f.getModifiers()) || f.getType() != int.class) {
						continue;
					}
					int id = f.getInt(null);
					// For example, 0x7f0c0001 >>> 16 gives 0x7f0c, which maps to "string", so the
					// field is compared with R$string.
					String type = TYPES.get(id >>> 16);
					assertEquals(group.getSimpleName() + "." + f.getName(), id,
							Class.forName("unnamed.R$" + type).getField(f.getName()).getInt(null));
					if (!type.equals("dimen")) {
						// some dimens of ActionBarSherlock have values only for large screens
						assertEquals(f.getName(), res.getResourceEntryName(id));
						assertEquals(type, res.getResourceTypeName(id));
					}
					checked++;
				}
			}
		}
		// Guards against the loops passing while checking almost nothing, for example if the
		// holders lost their nested classes.
		assertTrue(checked > 7000);
	}

	@Test
	public void pinnedStringAndLayoutResolve() {
		Resources res = RuntimeEnvironment.getApplication().getResources();
		assertEquals(res.getString(R.string.app_name), res.getString(ResourceIds.StringIds.app_name));
		assertEquals("HandyNote", res.getString(ResourceIds3.StringIds.app_name));
		View root = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(ResourceIds3.layout.about, null);
		View same = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.about, null);
		// Matching root view classes are taken as evidence that both numbers inflate the same
		// layout.
		assertEquals(same.getClass(), root.getClass());
	}
}
