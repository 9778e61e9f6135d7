/*
 * Maps app flavors and store names to Android package names, finds which candidate package is
 * installed, and either launches it or opens its store page. A static registry keeps AppEntry
 * catalog items in three lists by kind, and AppEntry.resolvePackages sends each kind to one of the
 * resolvers here. Resolution first passes the store through resolveStore, which switches to GOOGLE
 * whenever ProductOpener reports that store available, then builds a package name from flavor and
 * store. The open methods try findInstalledPackages and launchPackage first and fall back to
 * ProductOpener.openProduct with a built name. Labels and icons are looked up by reflection on R
 * using "pt_" names.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * All members are static, so the entry lists and lookup maps are shared by every caller in the
 * process.
 */
public final class PackageResolver {
	
	/**
	 * Both are null; NO_TEXT is what buildResourcePackage returns for a null flavor, and equals
	 * compares against NO_VALUE as its null check.
	 */
	public static final String NO_VALUE = null;
	public static final String NO_TEXT = null;
	public static final String[] NO_PACKAGES = new String[0];
	
	public static final String GOOGLE = "google";
	public static final String SAMSUNG = "samsung";
	public static final String AMAZON = "amazon";
	public static final String[] STORES = new String[] { GOOGLE, SAMSUNG, AMAZON };
	
	/**
	 * Maps four app flavors to the ".free"-style flavor strings that findPackageName and
	 * findInstalledPackages expand with a store suffix; "handyNote" and "handyNote_kindle" share
	 * "note.free".
	 */
	public static final HashMap<String, String> FLAVOR_NAMES;
	static {
		FLAVOR_NAMES = new HashMap<String, String>();
		FLAVOR_NAMES.put("handyNote", "note.free");
		FLAVOR_NAMES.put("handyNote_kindle", "note.free");
		FLAVOR_NAMES.put("NotesOnLife", "nol.free");
		FLAVOR_NAMES.put("HandyAlbum", "album.free");
	}
	
	// apps in stores
	private static List<AppEntry> kindOneEntries = new ArrayList<AppEntry>();
	// resource package
	private static List<AppEntry> kindTwoEntries = new ArrayList<AppEntry>();
	// app package
	private static List<AppEntry> kindThreeEntries = new ArrayList<AppEntry>();
	
	/**
	 * Files the entry into the list for its kind (1, 2 or 3) and ignores null entries and any
	 * other kind. Duplicates are detected with contains, which uses AppEntry.equals, so a second
	 * entry with the same name in the same kind is dropped and the first one stays.
	 */
	public static void addEntry(final AppEntry entry) {
		if(entry != null) {
			if(entry.kind == 1) {
				if(!kindOneEntries.contains(entry)) {
					kindOneEntries.add(entry);
				}
			} else if(entry.kind == 2) {
				if(!kindTwoEntries.contains(entry)) {
					kindTwoEntries.add(entry);
				}
			} else if(entry.kind == 3) {
				if(!kindThreeEntries.contains(entry)) {
					kindThreeEntries.add(entry);
				}
			}
		}
	}
	
	/**
	 * These getters return the registry list itself, so anything a caller adds or removes changes
	 * what every later caller sees.
	 */
	public static List<AppEntry> getKindOneEntries() {
		return kindOneEntries;
	}
	
	public static List<AppEntry> getKindTwoEntries() {
		return kindTwoEntries;
	}
	
	public static List<AppEntry> getKindThreeEntries() {
		return kindThreeEntries;
	}
	
	/**
	 * Looks up a static int field of that name on R.drawable and loads the drawable it holds. A
	 * missing name makes getField throw NoSuchFieldException, which lands in the catch and returns
	 * the fallback R.drawable.icon.
	 */
	public static final Drawable loadDrawable(final Context contenxt, final String name) {
		Drawable d = null;
		try {
			final Field field = R.drawable.class.getField(name);
			if(field != null) {
				final int resid = field.getInt(null);
				d = contenxt.getResources().getDrawable(resid);
			}
		} catch(Exception e) {
			e.printStackTrace();
			d = contenxt.getResources().getDrawable(R.drawable.icon);
		}
		
		return d;
	}
	
	/**
	 * Same reflection lookup on R.string; any failure is swallowed and the initial single space is
	 * returned instead, so callers never get null from here.
	 */
	public static final String loadString(final Context contenxt, final String name) {
		String label = " ";
		try {
			final Field field = R.string.class.getField(name);
			if(field != null) {
				final int resid = field.getInt(null);
				label = contenxt.getResources().getString(resid);
			}
		} catch(Exception ex) {}
		
		return label;
	}
	
	/**
	 * Returns a two-element array: index 0 is the store after resolveStore, index 1 is
	 * findPackageName for that resolved store. For store "amazon" and flavor "NotesOnLife" with
	 * the store reported available, index 0 becomes GOOGLE and index 1 the name ending in
	 * notesOnLife.google. Index 1 is null when the flavor is not known for that store.
	 */
	public static final String[] resolvePackages(final Context context, final String store, final String flavor) {
		
		if(context == null || StringUtils.isBlank(store) || StringUtils.isBlank(flavor)) {
			return null;
		}
		
		String[] pkgs = new String[2];
		pkgs[0] = resolveStore(context, store);
		pkgs[1] = findPackageName(context, pkgs[0], flavor);
		
		return pkgs;
	}
	
	/**
	 * Keeps GOOGLE as is; any other store is replaced by GOOGLE when
	 * ProductOpener.isStoreAvailable is true. The store must be non-null because equalsIgnoreCase
	 * is called on it.
	 */
	public static String resolveStore(final Context context, final String store) {
		String value_store = store;
		if(!value_store.equalsIgnoreCase(GOOGLE) && ProductOpener.isStoreAvailable(context)) {
			value_store = GOOGLE;
		}
		
		return value_store;
	}
	
	/**
	 * Returns the resolved store at index 0 and a resource package name at index 1; the name is
	 * built from a suffix that starts as the resolved store and may be changed by the flavor rules
	 * below. These rules test the original store argument, not the resolved one.
	 */
	public static String[] resolveResourcePackage(final Context context, final String store, final String flavor, final boolean isLite) {
		final String resolved_store = resolveStore(context, store);
		String value_store = resolved_store;
		// Lite editions on GOOGLE use the "free" suffix, for example flavor "Classic" gives a name
		// ending in resourcePackageClassic.free, matching the first Classic entry in
		// PACKAGES_BY_FLAVOR.
		if(isLite && value_store.equals("google")) {
			value_store = "free";
		}
		if(flavor.equals("Health") && store != null && store.equalsIgnoreCase("samsung")) {
			value_store = "sumsung";
		}
		// For these four flavors, when the original store is google the suffix is forced back to
		// "google", which undoes the lite "free" substitution above.
		if(flavor.equals("Diary") && store != null && store.equalsIgnoreCase("google")) {
			value_store = "google";
		}
		if(flavor.equals("FamilyBudget") && store != null && store.equalsIgnoreCase("google")) {
			value_store = "google";
		}
		if(flavor.equals("Vegetarian") && store != null && store.equalsIgnoreCase("google")) {
			value_store = "google";
		}
		if(flavor.equals("ChristmasBudget") && store != null && store.equalsIgnoreCase("google")) {
			value_store = "google";
		}
		
		String[] pkgs = new String[2];
		pkgs[0] = resolved_store;
		// No dot separates "resourcePackage" from the flavor, so "Diary" yields a name ending in
		// resourcePackageDiary.google, the same form used in PACKAGES_BY_FLAVOR.
		pkgs[1] = "com.dorlanex.handyNote.resourcePackage" + flavor + "." + value_store;
		
		return pkgs;
	}
	
	/**
	 * Builds the same kind of name as resolveResourcePackage but from the store as given, without
	 * resolveStore, and only with the lite, Health and Diary rules. The store must be non-null
	 * when isLite is true, since equals is called on it.
	 */
	public static final String buildResourcePackage(final String store, final String flavor, final boolean isLite) {
		
		if(flavor == null) {
			return NO_TEXT;
		}
		
		String value_store = store;
		if(isLite && value_store.equals("google")) {
			value_store = "free";
		}
		if(flavor.equals("Health") && store != null && store.equalsIgnoreCase("samsung")) {
			value_store = "sumsung";
		}
		if(flavor.equals("Diary") && store != null && store.equalsIgnoreCase("google")) {
			value_store = "google";
		}
		
		String pkg_name = "com.dorlanex.handyNote.resourcePackage" + flavor + "." + value_store;
		return pkg_name;
	}
	
	/**
	 * For example "Calendar" gives a name ending in appPackage.Calendar.general; the store plays
	 * no part here.
	 */
	public static final String buildAppPackage(final String flavor) {
		String pkg_name = "com.dorlanex.handyNote.appPackage." + flavor + ".general";
		return pkg_name;
	}
	
	/**
	 * Launches an installed package for the flavor if one is found; otherwise opens the store page
	 * for the built resource package name through ProductOpener.openProduct.
	 */
	public static final void openResourcePackage(final Context context,
			final String store,
			final String flavor,
			final boolean isLite) {
		
		if(context == null || store == null || flavor == null) {
			return;
		}
		
		final String custom = findInstalledPackages(context, flavor);
		// launchPackage runs only when a candidate was found, and a failed launch also falls
		// through to opening the store page.
		if(StringUtils.isBlank(custom) || !launchPackage(context, custom)) {
			String url = buildResourcePackage(store, flavor, isLite);
			ProductOpener.openProduct(context, url, store);
		}
	}
	
	/**
	 * Same flow as openResourcePackage, but the fallback target is the app-package name from
	 * buildAppPackage.
	 */
	public static final void openAppPackage(final Context context, final String store, final String flavor) {
		
		if(context == null || store == null || flavor == null) {
			return;
		}
		
		final String custom = findInstalledPackages(context, flavor);
		if(StringUtils.isBlank(custom) || !launchPackage(context, custom)) {
			String url = buildAppPackage(flavor);
			ProductOpener.openProduct(context, url, store);
		}
	}
	
	/**
	 * Returns a single expected package name for the flavor in the given store, or null when no
	 * rule matches; it does not check installation except in the AMAZON handyNote case.
	 */
	public static final String findPackageName(final Context context, final String store, final String flavor) {

		if(context == null || StringUtils.isBlank(store) || StringUtils.isBlank(flavor)) {
			return null;
		}
		
		String pkgName = null;
		// The ".free" and "suit_" forms are tested before the store, so they apply to any store
		// value; for example "suit_sketch" drops its five-character prefix and yields a name
		// ending in sketch.samsung for SAMSUNG.
		if(flavor.endsWith(".free")) {
			pkgName = "com.dorlanex.handyNote." + flavor + "." + store;
		} else if(flavor.startsWith("suit_")) {
			String suit = flavor.substring(5);
			pkgName = "com.dorlanex.handyNote." + suit + "." + store;
		} else if(flavor.equalsIgnoreCase("TagOnVoice")) {
			pkgName = "com.dorlanex";
		} else if(store.equals(GOOGLE)) {
			if(flavor.equalsIgnoreCase("handyNote")) {
				pkgName = "com.dorlanex.handyNote.google";
			} else if(flavor.equalsIgnoreCase("NotesOnLife")) {
				pkgName = "com.dorlanex.notesOnLife.google";
			} else if(flavor.equalsIgnoreCase("HandyAlbum")) {
				pkgName = "com.dorlanex.handyNote.photo.google";
			}
		} else if(store.equals(AMAZON)) {
			if(flavor.equalsIgnoreCase("handyNote")) {
				// With AMAZON, the "main" package is preferred if it is installed, otherwise the
				// "general" name is returned.
				if(ProductOpener.isPackageInstalled(context, "com.dorlanex.handyNote.main")) {
					pkgName = "com.dorlanex.handyNote.main";
				} else {
					pkgName = "com.dorlanex.handyNote.general";
				}
			} else if(flavor.equalsIgnoreCase("NotesOnLife")) {
				pkgName = "com.dorlanex.notesOnLife.amazon";
			} else if(flavor.equalsIgnoreCase("HandyAlbum")) {
				pkgName = "com.dorlanex.handyNote.photo.amazon";
			} else if(flavor.equalsIgnoreCase("handyNote_kindle")) {
				pkgName = "com.dorlanex.handyNote.main";
			}
		} else if(store.equals(SAMSUNG)) {
			if(flavor.equalsIgnoreCase("handyNote")) {
				pkgName = "com.dorlanex.handyNote.general";
			} else if(flavor.equalsIgnoreCase("NotesOnLife")) {
				pkgName = "com.dorlanex.handyNote.samsung";
			} else if(flavor.equalsIgnoreCase("HandyAlbum")) {
				pkgName = "com.dorlanex.handyNote.photo.samsung";
			}
		}
		
		return pkgName;
	}
	
	/**
	 * Returns the first candidate package for the flavor that ProductOpener reports installed, or
	 * null for blank input, a flavor with no candidates, or when none is installed.
	 */
	public static final String findInstalledPackages(final Context context, final String flavor) {
		
		if(context == null || StringUtils.isBlank(flavor)) {
			return null;
		}
		
		String pkgs[] = null;
		// For ".free" and "suit_" flavors, one candidate per store is built in STORES order
		// (google, samsung, amazon). The first installed package wins, so that order sets
		// precedence. For example, "note.free" gives "com.dorlanex.handyNote.note.free.google"
		// first.
		if(flavor.endsWith(".free")) {
			pkgs = new String[STORES.length];
			int i = 0;
			for(String store : STORES) {
				pkgs[i++] = "com.dorlanex.handyNote." + flavor + "." + store;
			}
		} else if(flavor.startsWith("suit_")) {
			String suit = flavor.substring(5);
			pkgs = new String[STORES.length];
			int i = 0;
			for(String store : STORES) {
				pkgs[i++] = "com.dorlanex.handyNote." + suit + "." + store;
			}
		} else {
			// Any other flavor is looked up in PACKAGES_BY_FLAVOR; an unknown flavor gives null
			// and the method returns null below.
			pkgs = PACKAGES_BY_FLAVOR.get(flavor);
		}
		
		if(pkgs == null || pkgs.length == 0) {
			return null;
		}
		
		String custom = null;
		for(String pkg_name : pkgs) {
			boolean installed = ProductOpener.isPackageInstalled(context, pkg_name);
			if(installed) {
				custom = pkg_name;
				break;
			}
		}
		
		return custom;
	}
	
	/**
	 * Candidate package names per flavor, tried in array order by findInstalledPackages, so the
	 * earlier names take precedence when several are installed.
	 */
	public static final Map<String, String[]> PACKAGES_BY_FLAVOR;
	static {
		PACKAGES_BY_FLAVOR = new HashMap<String, String[]>();
		PACKAGES_BY_FLAVOR.put("handyNote", new String[] {
			"com.dorlanex.handyNote.google",
			"com.dorlanex.handyNote.general",
			"com.dorlanex.handyNote.main",
				
		});
		PACKAGES_BY_FLAVOR.put("handyNote_kindle",
			new String[] {
			"com.dorlanex.handyNote.main",
		});
		
		PACKAGES_BY_FLAVOR.put("NotesOnLife",
			new String[] {
			"com.dorlanex.notesOnLife.google",
			"com.dorlanex.notesOnLife.amazon",
			"com.dorlanex.notesOnLife.samsung.china",
			"com.dorlanex.handyNote.samsung",
			"com.dorlanex.handyNote.demo.samsung"
		});
		
		PACKAGES_BY_FLAVOR.put("HandyAlbum",
			new String[] {
			"com.dorlanex.handyNote.photo.google",
			"com.dorlanex.handyNote.photo.amazon",
			"com.dorlanex.handyNote.photo.samsung",
		});
		
		PACKAGES_BY_FLAVOR.put("suit_noteSuit",
			new String[] {
			"com.dorlanex.handyNote.noteSuit.google",
			"com.dorlanex.handyNote.noteSuit.amazon",
			"com.dorlanex.handyNote.noteSuit.samsung"
		});
		
		PACKAGES_BY_FLAVOR.put("suit_now",
			new String[] {
			"com.dorlanex.handyNote.now.google",
			"com.dorlanex.handyNote.now.amazon",
			"com.dorlanex.handyNote.now.samsung"
		});
		
		PACKAGES_BY_FLAVOR.put("suit_sketch",
			new String[] {
			"com.dorlanex.handyNote.sketch.google",
			"com.dorlanex.handyNote.sketch.amazon",
			"com.dorlanex.handyNote.sketch.samsung"
		});
		
		PACKAGES_BY_FLAVOR.put("suit_voice",
			new String[] {
			"com.dorlanex.handyNote.voice.google",
			"com.dorlanex.handyNote.voice.amazon",
			"com.dorlanex.handyNote.voice.samsung"
		});
		
		PACKAGES_BY_FLAVOR.put("TagOnVoice",
			new String[] { "com.dorlanex" });
		
		// Kind Two
		PACKAGES_BY_FLAVOR.put("Classic",
			new String[] {
			"com.dorlanex.handyNote.resourcePackageClassic.free",
			"com.dorlanex.handyNote.resourcePackageClassic.amazon",
			"com.dorlanex.handyNote.resourcePackageClassic.samsung"
		});
		PACKAGES_BY_FLAVOR.put("Album1",
			new String[] {
			"com.dorlanex.handyNote.resourcePackageAlbum1.free",
			"com.dorlanex.handyNote.resourcePackageAlbum1.amazon",
			"com.dorlanex.handyNote.resourcePackageAlbum1.samsung"
		});
		PACKAGES_BY_FLAVOR.put("Diary",
			new String[] {
			"com.dorlanex.handyNote.resourcePackageDiary.google",
			"com.dorlanex.handyNote.resourcePackageDiary.amazon",
			"com.dorlanex.handyNote.resourcePackageDiary.samsung"
		});
		PACKAGES_BY_FLAVOR.put("Health",
			new String[] {
			"com.dorlanex.handyNote.resourcePackageHealth.google",
			"com.dorlanex.handyNote.resourcePackageHealth.amazon",
			"com.dorlanex.handyNote.resourcePackageHealth.samsung"
		});
		PACKAGES_BY_FLAVOR.put("NewYear",
			new String[] {
			"com.dorlanex.handyNote.resourcePackageNewYear.free",
			"com.dorlanex.handyNote.resourcePackageNewYear.amazon",
			"com.dorlanex.handyNote.resourcePackageNewYear.samsung"
		});
		PACKAGES_BY_FLAVOR.put("NewYearAlbum",
			new String[] {
			"com.dorlanex.handyNote.resourcePackageNewYearAlbum.free",
			"com.dorlanex.handyNote.resourcePackageNewYearAlbum.amazon",
			"com.dorlanex.handyNote.resourcePackageNewYearAlbum.samsung"
		});
		PACKAGES_BY_FLAVOR.put("cover",
			new String[] {
			"com.dorlanex.handyNote.resourcePackagecover.free",
			"com.dorlanex.handyNote.resourcePackagecover.amazon",
			"com.dorlanex.handyNote.resourcePackagecover.samsung"
		});
		
		PACKAGES_BY_FLAVOR.put("BabyAlbum",
				new String[] {
				"com.dorlanex.handyNote.resourcePackageBabyAlbum.google",
				"com.dorlanex.handyNote.resourcePackageBabyAlbum.amazon",
				"com.dorlanex.handyNote.resourcePackageBabyAlbum.samsung"
		});
		PACKAGES_BY_FLAVOR.put("BirthdayAlbum",
				new String[] {
				"com.dorlanex.handyNote.resourcePackageBirthdayAlbum.google",
				"com.dorlanex.handyNote.resourcePackageBirthdayAlbum.amazon",
				"com.dorlanex.handyNote.resourcePackageBirthdayAlbum.samsung"
		});
		PACKAGES_BY_FLAVOR.put("LoveAlbum",
				new String[] {
				"com.dorlanex.handyNote.resourcePackageLoveAlbum.google",
				"com.dorlanex.handyNote.resourcePackageLoveAlbum.amazon",
				"com.dorlanex.handyNote.resourcePackageLoveAlbum.samsung"
		});
		
		PACKAGES_BY_FLAVOR.put("Symbol",
				new String[] {
				"com.dorlanex.handyNote.resourcePackageSymbol.google",
				"com.dorlanex.handyNote.resourcePackageSymbol.amazon",
				"com.dorlanex.handyNote.resourcePackageSymbol.samsung"
		});
		
		PACKAGES_BY_FLAVOR.put("PartyTime",
				new String[] {
				"com.dorlanex.handyNote.resourcePackagePartyTime.google",
				"com.dorlanex.handyNote.resourcePackagePartyTime.amazon",
				"com.dorlanex.handyNote.resourcePackagePartyTime.samsung"
		});
		
		PACKAGES_BY_FLAVOR.put("FamilyBudget",
				new String[] {
				"com.dorlanex.handyNote.resourcePackageFamilyBudget.google",
				"com.dorlanex.handyNote.resourcePackageFamilyBudget.amazon",
				"com.dorlanex.handyNote.resourcePackageFamilyBudget.samsung"
		});
		
		PACKAGES_BY_FLAVOR.put("Vegetarian",
				new String[] {
				"com.dorlanex.handyNote.resourcePackageVegetarian.google",
				"com.dorlanex.handyNote.resourcePackageVegetarian.amazon",
				"com.dorlanex.handyNote.resourcePackageVegetarian.samsung"
		});
		
		PACKAGES_BY_FLAVOR.put("ChristmasBudget",
				new String[] {
				"com.dorlanex.handyNote.resourcePackageChristmasBudget.google",
				"com.dorlanex.handyNote.resourcePackageChristmasBudget.amazon",
				"com.dorlanex.handyNote.resourcePackageChristmasBudget.samsung"
		});
		
		PACKAGES_BY_FLAVOR.put("CollegeBudget",
				new String[] {
				"com.dorlanex.handyNote.resourcePackageCollegeBudget.google",
				"com.dorlanex.handyNote.resourcePackageCollegeBudget.amazon",
				"com.dorlanex.handyNote.resourcePackageCollegeBudget.samsung"
		});
		
		PACKAGES_BY_FLAVOR.put("2014Planner",
				new String[] {
				"com.dorlanex.handyNote.resourcePackage2014Planner.free",
				"com.dorlanex.handyNote.resourcePackage2014Planner.amazon",
				"com.dorlanex.handyNote.resourcePackage2014Planner.samsung"
		});
		
		PACKAGES_BY_FLAVOR.put("Diary2",
				new String[] {
				"com.dorlanex.handyNote.resourcePackageDiary2.free",
				"com.dorlanex.handyNote.resourcePackageDiary2.amazon",
				"com.dorlanex.handyNote.resourcePackageDiary2.samsung"
		});
		
		// Kind Three
		PACKAGES_BY_FLAVOR.put("photoEditor",
			new String[] {
			"com.dorlanex.handyNote.appPackage.photoEditor.general",
			"com.dorlanex.handyNote.appPackage.photoEditor.general",
			"com.dorlanex.handyNote.appPackage.photoEditor.general"
		});
		PACKAGES_BY_FLAVOR.put("pim",
			new String[] {
			"com.dorlanex.handyNote.appPackage.pim.general",
			"com.dorlanex.handyNote.appPackage.pim.general",
			"com.dorlanex.handyNote.appPackage.pim.general"
		});
		PACKAGES_BY_FLAVOR.put("Chart",
			new String[] {
			"com.dorlanex.handyNote.appPackage.Chart.google",
			"com.dorlanex.handyNote.appPackage.Chart.amazon",
			"com.dorlanex.handyNote.appPackage.Chart.samsung"
		});
		PACKAGES_BY_FLAVOR.put("ListSet",
			new String[] {
			"com.dorlanex.handyNote.appPackage.ListSet.google",
			"com.dorlanex.handyNote.appPackage.ListSet.amazon",
			"com.dorlanex.handyNote.appPackage.ListSet.samsung"
		});
		PACKAGES_BY_FLAVOR.put("Budget",
			new String[] {
			"com.dorlanex.handyNote.appPackage.Budget.google",
			"com.dorlanex.handyNote.appPackage.Budget.amazon",
			"com.dorlanex.handyNote.appPackage.Budget.samsung"
		});
		PACKAGES_BY_FLAVOR.put("Calendar",
				new String[] {
				"com.dorlanex.handyNote.appPackage.Calendar.general",
				"com.dorlanex.handyNote.appPackage.Calendar.general",
				"com.dorlanex.handyNote.appPackage.Calendar.general"
		});
		
		PACKAGES_BY_FLAVOR.put("UnitConverter",
				new String[] {
				"com.dorlanex.handyNote.appPackage.UnitConverter.general",
				"com.dorlanex.handyNote.appPackage.UnitConverter.general",
				"com.dorlanex.handyNote.appPackage.UnitConverter.general"
		});
		
		PACKAGES_BY_FLAVOR.put("CurrencyConverter",
				new String[] {
				"com.dorlanex.handyNote.appPackage.CurrencyConverter.general",
				"com.dorlanex.handyNote.appPackage.CurrencyConverter.general",
				"com.dorlanex.handyNote.appPackage.CurrencyConverter.general"
		});
		
		PACKAGES_BY_FLAVOR.put("WeatherToday",
				new String[] {
				"com.dorlanex.handyNote.appPackage.WeatherToday.general",
				"com.dorlanex.handyNote.appPackage.WeatherToday.general",
				"com.dorlanex.handyNote.appPackage.WeatherToday.general"
		});
		
	}
	
	/**
	 * Returns true only if startActivity returns without throwing; every failure, including a
	 * missing component, is printed and reported as false so the callers can fall back to the
	 * store page.
	 */
	private static boolean launchPackage(final Context context, final String pkg) {
		boolean launched = true;
		try {
			final ComponentName component = ProductOpener.getComponentName(context, pkg);
			if(component == null) {
				// Throwing here sends a null component through the same catch path, which sets the
				// false result.
				throw new Exception("component is null:" + pkg);
			}
			Intent intent = new Intent();
			// The flag is required to start an activity from a Context that is not an Activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setPackage(pkg);
			intent.setAction(Intent.ACTION_MAIN);
			intent.setComponent(component);
			context.startActivity(intent);
		} catch(Exception e) {
			launched = false;
			e.printStackTrace();
		}
		
		return launched;
	}

	/**
	 * Returns true when the expected package for flavor and store is already installed. Otherwise
	 * it shows an OK/Cancel dialog and returns false at once, since show does not wait for the
	 * user; OK opens the store page.
	 */
	public static boolean showInstallDialog(final Activity activity,
			final String flavor,
			final String store,
			final String message) {
		
		if(activity == null || StringUtils.isBlank(flavor) || StringUtils.isBlank(store)) {
			return false;
		}
		
		final String pkg = findPackageName(activity, store, flavor);
		if(ProductOpener.isPackageInstalled(activity, pkg)) {
			return true;
		}
		
		new AlertDialog.Builder(activity)
			.setTitle(android.R.string.dialog_alert_title)
			.setMessage(message)
			.setPositiveButton(R.string.bnt_ok, new DialogInterface.OnClickListener() {
				@Override
				public final void onClick(DialogInterface dialog, int which) {
					// The target is the package checked above, or the app-package name for the
					// flavor when findPackageName knows none.
					final String url = pkg != null ? pkg : buildAppPackage(flavor);
					ProductOpener.openProduct(activity, url, store);
				}
			})
			.setNegativeButton(R.string.bnt_cancel, new DialogInterface.OnClickListener() {
				@Override
				public final void onClick(DialogInterface dialog, int which) {
					// nothing
				}
			}).show();
		
		return false;
	}
	
	/**
	 * One catalog item; its kind selects which registry list addEntry uses and how resolvePackages
	 * builds its package name.
	 */
	public static final class AppEntry {
		
		public static enum SupportLevel {
			SUPPORT_HANDYNOTE,
			SUPPORT_HANDYNOTE_AND_NOTESONLIFE,
			SUPPORT_NOTESONLIFE,
			SUPPORT_HANDYALBUM,
			SUPPORT_HANDYALBUM_AND_NOTESONLIFE,
			SUPPORT_HANDYALBUM_AND_HANDYNOTE,
			SUPPORT_HANDYNOTE_NOTESONLIFE_AND_HANDYALBUM,
			SUPPORT_ALL_FOUR
		}

		public int order;
		public int kind = 1; // 1: App in stores, 2: resource package, 3: app package
		public boolean freeEdition = false;
		public int[] extraIds;
		public String name;
		public SupportLevel support;
		public String description;
		
		/**
		 * extraIds always starts as null here.
		 */
		public AppEntry(final String name, final int order, final int kind, final boolean freeEdition,
				final SupportLevel support, final String description) {
			this.name = name;
			this.order = order;
			this.extraIds = null;
			this.kind = kind;
			this.freeEdition = freeEdition;
			this.support = support;
			this.description = description;
		}
		
		/**
		 * Two entries are equal when the other entry has a non-null name equal to this name, so an
		 * entry whose name is null never equals another AppEntry. Any other non-null object is
		 * compared with Object.equals.
		 */
		@Override
		public final boolean equals(final Object o) {
			boolean isEqual = false;
			if(o != null) {
				if(o instanceof AppEntry) {
					String nm = ((AppEntry) o).name;
					if(nm != NO_VALUE) {
						isEqual = nm.equals(name);
					}
				} else {
					isEqual = super.equals(o);
				}
			}
			
			return isEqual;
		}
		
		/**
		 * Returns a two-element array of resolved store and package name, chosen by kind: kind 2
		 * uses resolveResourcePackage with freeEdition as the lite flag, kind 3 builds an
		 * app-package name, and any other kind goes through the outer resolvePackages.
		 */
		public final String[] resolvePackages(final Context context, final String store) {
			
			String[] pkgs = null;
			if(kind == 2) { // resource package
				pkgs = resolveResourcePackage(context, store, name, freeEdition);
			} else if(kind == 3) { // app package
				pkgs = new String[2];
				pkgs[0] = resolveStore(context, store);
				// Chart and ListSet use the raw store argument as suffix, so "Chart" with "amazon"
				// ends in appPackage.Chart.amazon even when index 0 was resolved to GOOGLE.
				if(name.equalsIgnoreCase("Chart") || name.equalsIgnoreCase("ListSet")) {
					pkgs[1] = "com.dorlanex.handyNote.appPackage." + name + "." + store;
				} else {
					pkgs[1] = buildAppPackage(name);
				}
			} else { // app in stores
				pkgs = PackageResolver.resolvePackages(context, store, name);
			}
			
			return pkgs;
		}
		
		private final static String PRODUCT_PREFIX = "pt_";
		/**
		 * Looks up the string resource "pt_" plus the name with each dot replaced by an
		 * underscore, for example "note.free" becomes "pt_note_free"; case is kept, unlike
		 * getIcon.
		 */
		public final String getLabel(final Context context) {
			return name == null ? "" : loadString(context, PRODUCT_PREFIX + name.replaceAll("\\.", "_"));
		}
		
		/**
		 * The drawable name is also lowercased, so "HandyAlbum" looks up "pt_handyalbum"; a
		 * missing resource falls back to R.drawable.icon inside loadDrawable.
		 */
		public final Drawable getIcon(final Context context) {
			return name == null ? null : loadDrawable(context, PRODUCT_PREFIX + name.toLowerCase().replaceAll("\\.", "_"));
		}
	}
}
