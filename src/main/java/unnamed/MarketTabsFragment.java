/*
 * Shows an add-ons screen whose FragmentTabHost and ViewPager stay in step: choosing a tab moves
 * the pager to the index mapped from the tab's tag, and a swipe selects the tab at the new
 * position. Tabs and pages share this fragment's child FragmentManager. MarketPagerAdapter
 * supplies the two list fragments, and each one loads PackageResolver entries in onCreate, shows
 * them through ProductListAdapter and passes the same list to ProductClickListener. A click starts
 * a document from the entry's template through openDocument, opens the product through
 * ProductOpener or shows a purchase dialog. The choice depends on the entry's kind and free flag,
 * whether its package is installed, whether the app is the free package and whether the key is
 * activated.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragment;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.dorlanex.handyNote.note.application.HandyNoteAndroidApplication;
import com.dorlanex.handyNote.themeManage.ThemeManager;

import java.io.File;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class MarketTabsFragment extends SherlockFragment {
    private SherlockFragmentActivity activity;
    private String                   appPackageTitle;
    private String                   productsTitle;
    private String                   resourcePackageTitle;

    private FragmentTabHost          tabHost;
    private ViewPager                viewPager;
    private MarketPagerAdapter       pagerAdapter;
    private View                     contentView;
    private FragmentManager          fragmentManager;

    /**
     * Page count returned by MarketPagerAdapter.getCount; it matches the two tabs added in
     * onCreateView.
     */
    private final int                tabCount            = 2;                           // 标签个数
    /**
     * Tab ids that onTabChanged compares case-insensitively to choose the pager index.
     */
    private final String             resourcePackageTag  = "resourcePackage";
    private final String             appPackageTag       = "appPackage";
    private final String             productsTag         = "products";

    /**
     * Pager positions shared by the tab listener and MarketPagerAdapter.getItem.
     */
    private final int                resourcePackageIndex = 0;
    private final int                appPackageIndex      = 1;
    private final int                productsIndex        = 2;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = getSherlockActivity();
        ActionBar actionBar = activity.getSupportActionBar();
        actionBar.setTitle(R.string.add_ons);

        this.resourcePackageTitle = activity.getResources().getString(R.string.resource_package);
        this.appPackageTitle = activity.getResources().getString(R.string.app_package);
        this.productsTitle = activity.getResources().getString(R.string.menu_our_products);
        // Tab and pager fragments both go into this child manager, so they belong to this
        // fragment.
        fragmentManager = getChildFragmentManager();
        contentView = inflater.inflate(R.layout.market, container, false);

        actionBar.setNavigationMode(8);

        tabHost = (FragmentTabHost) contentView.findViewById(R.id.tabhost);
        tabHost.setup(getActivity(), fragmentManager);                                     // tabhost与ViewPager高亮显示，应该在tabHost.setup()之后，见下面.setOnPageChangeListener
        // The resourcePackage tab hosts AppPackageListFragment, as does pager position
        // resourcePackageIndex, so the tab and its page show the same list type. The appPackage
        // tab and its page both use ResourcePackageListFragment.
        tabHost.addTab(tabHost.newTabSpec(resourcePackageTag).setIndicator(resourcePackageTitle),
                AppPackageListFragment.class, null);                                            // 第一个参数为id，第二个参数可以是字符串，也可以是Drawable标签标签，包含图标和标题
        tabHost.addTab(tabHost.newTabSpec(appPackageTag).setIndicator(appPackageTitle),
                ResourcePackageListFragment.class, null);

        // viewPager is assigned further down, before any later tab change can fire this listener.
        // A tab tap moves the pager, whose onPageSelected selects the same tab again, and TabHost
        // returns early for a tab that is already current, so the two listeners do not loop.
        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                if (tabId.equalsIgnoreCase(resourcePackageTag)) {
                    viewPager.setCurrentItem(resourcePackageIndex);                       // pager响应滑动到指定的页整
                } else if (tabId.equalsIgnoreCase(appPackageTag)) {
                    viewPager.setCurrentItem(appPackageIndex);
                } else if (tabId.equalsIgnoreCase(productsTag)) {
                    viewPager.setCurrentItem(productsIndex);
                }

            }
        });

        pagerAdapter = new MarketPagerAdapter(fragmentManager);
        viewPager = (ViewPager) contentView.findViewById(R.id.pager);
        viewPager.setAdapter(pagerAdapter);
        // A swipe selects the tab, whose onTabChanged then asks the pager for the page it already
        // shows; ViewPager returns early in that case, which ends the round trip.
        viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                tabHost.setCurrentTab(position);
            }
        });

        return contentView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // 通过反射清空子FragmentManager
        try {
            // Resets the private mChildFragmentManager field to null after detach so that a new
            // child manager is built on next use. A missing or inaccessible field is rethrown as a
            // RuntimeException.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 按模板 themeId 新建文档；模板文件不存在时打开新建笔记页面，docName 作为其intent参数
     */
    public static void openDocument(final Activity activity, final String docName, final String themeId) {
        // The theme id is logged before any branching, so every call is recorded, including calls
        // with blank or "-1" ids.
        Map<String, String> parameters = new HashMap<String, String>();
        parameters.put("themeId", themeId);
        Analytics.logEvent("event_doc_theme", parameters);

        boolean createNormal = false;
        // A blank id or "-1" goes straight to the plain new-document screen. Otherwise the
        // template path is the theme's data directory string with the id appended directly, e.g.
        // "/data/t/" and "12" give "/data/t/12", and the template task starts only if that file
        // exists.
        if (!StringUtils.isBlank(themeId) && !themeId.equals("-1")) {
            String themeKey = ThemeManager.getInstance().getDocumentThemeKey(themeId);
            String cachePath = AppPaths.getDataDir(themeKey);
            File file = new File(cachePath + themeId);
            if (file.exists()) {
                // The activity is finished from the task's callback, whatever the success flag is,
                // rather than right after execute.
                CreateDocumentTask task = new CreateDocumentTask(activity, file, themeId, docName,
                        new CreateDocumentTask.ResultCallback() {
                            @Override
                            public void onFinished(boolean success) {
                                activity.finish();
                            }
                        });
                task.setParentFolderId(null);
                task.execute();
            } else {
                createNormal = true;
            }
        } else {
            createNormal = true;
        }

        // Fallback path: an explicit component plus the newdoc action opens the new-document
        // screen. docName is added only when it is not blank, the intent is started from
        // ScreenManager's context, and the calling activity finishes at once.
        if (createNormal) {
            Intent newDocumentIntent = new Intent();
            newDocumentIntent.setComponent(ActivityComponents.newDocumentComponent);
            newDocumentIntent.setAction("com.dorlanex.action.page.newdoc");
            if (!StringUtils.isBlank(docName)) {
                newDocumentIntent.putExtra("docName", docName);
            }
            ScreenManager.getContext().startActivity(newDocumentIntent);
            activity.finish();
        }
    }

    /**
     * Page adapter for the two market pages.
     */
    @SuppressWarnings({ "deprecation", "rawtypes", "unchecked" })
    final class MarketPagerAdapter extends FragmentPagerAdapter {
        public MarketPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return MarketTabsFragment.this.tabCount;
        }

        // Each call builds a new fragment: resourcePackageIndex gives AppPackageListFragment,
        // appPackageIndex gives ResourcePackageListFragment, and any other position gives null.
        @Override
        public Fragment getItem(int position) {
            // 返回ViewPager每一页对应的Fragment
            if (position == resourcePackageIndex) { // 资源包列表
                return new AppPackageListFragment();
            } else if (position == appPackageIndex) { // 应用包
                return new ResourcePackageListFragment();
            } else {
                return null;
            }
        }

    }

    /**
     * 某一子页中的Fragment
     */
    public static class AppPackageListFragment extends Fragment {
        private View                          contentView;
        private ListView                      listView;
        /**
         * Loaded in onCreate and passed by reference to both the list adapter and the click
         * listener, so a row position in one matches the same entry in the other.
         */
        private List<PackageResolver.AppEntry> products;

        public AppPackageListFragment() {
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The list is filtered in place below, so it must support remove.
            products = PackageResolver.getKindTwoEntries();
            // The app checks run in this order, and at most one filter applies. Each filter keeps
            // entries whose support level is one of its five listed values and removes the rest;
            // if no check matches, the list stays whole.
            if (HandyNoteAndroidApplication.getInstance().isKnownPackage()
                    || HandyNoteAndroidApplication.getInstance().isFreeNotePackage()) {
                for (int i = 0; i < products.size(); ++i) {
                    PackageResolver.AppEntry entry = products.get(i);
                    if ((entry.support == PackageResolver.AppEntry.SupportLevel.SUPPORT_ALL_FOUR) || (entry.support == PackageResolver.AppEntry.SupportLevel.SUPPORT_HANDYNOTE_NOTESONLIFE_AND_HANDYALBUM)
                            || entry.support == PackageResolver.AppEntry.SupportLevel.SUPPORT_HANDYNOTE || entry.support == PackageResolver.AppEntry.SupportLevel.SUPPORT_HANDYALBUM_AND_HANDYNOTE
                            || entry.support == PackageResolver.AppEntry.SupportLevel.SUPPORT_HANDYNOTE_AND_NOTESONLIFE) {
                        continue;
                    } else {
                        // remove(i) shifts the next entry into slot i, so i-- makes the loop check
                        // it again. For example, removing index 2 of 5 entries leaves 4, and the
                        // next pass checks index 2 again.
                        products.remove(i);
                        i--;
                    }
                }
            } else if (HandyNoteAndroidApplication.getInstance().isNotesOnLifeBuild()) {
                // Same in-place filter with this branch's own five kept support levels; the first
                // two values are common to all three branches.
                for (int i = 0; i < products.size(); ++i) {
                    PackageResolver.AppEntry entry = products.get(i);
                    if ((entry.support == PackageResolver.AppEntry.SupportLevel.SUPPORT_ALL_FOUR) || (entry.support == PackageResolver.AppEntry.SupportLevel.SUPPORT_HANDYNOTE_NOTESONLIFE_AND_HANDYALBUM)
                            || entry.support == PackageResolver.AppEntry.SupportLevel.SUPPORT_NOTESONLIFE || entry.support == PackageResolver.AppEntry.SupportLevel.SUPPORT_HANDYALBUM_AND_NOTESONLIFE
                            || entry.support == PackageResolver.AppEntry.SupportLevel.SUPPORT_HANDYNOTE_AND_NOTESONLIFE) {
                        continue;
                    } else {
                        products.remove(i);
                        i--;
                    }
                }
            } else if (HandyNoteAndroidApplication.getInstance().isPhotoPackage()) {
                for (int i = 0; i < products.size(); ++i) {
                    PackageResolver.AppEntry entry = products.get(i);
                    if ((entry.support == PackageResolver.AppEntry.SupportLevel.SUPPORT_ALL_FOUR) || (entry.support == PackageResolver.AppEntry.SupportLevel.SUPPORT_HANDYNOTE_NOTESONLIFE_AND_HANDYALBUM)
                            || entry.support == PackageResolver.AppEntry.SupportLevel.SUPPORT_HANDYALBUM || entry.support == PackageResolver.AppEntry.SupportLevel.SUPPORT_HANDYALBUM_AND_NOTESONLIFE
                            || entry.support == PackageResolver.AppEntry.SupportLevel.SUPPORT_HANDYALBUM_AND_HANDYNOTE) {
                        continue;
                    } else {
                        products.remove(i);
                        i--;
                    }
                }
            }
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // Same layout and list wiring as ResourcePackageListFragment; only the entries differ.
            contentView = inflater.inflate(R.layout.resource_package_layout, container, false);
            listView = (ListView) contentView.findViewById(R.id.resource_package_listview);
            // getActivity() serves as both the adapter's context and the listener's activity, so
            // this needs an attached activity.
            listView.setAdapter(new ProductListAdapter(getActivity(), products));
            listView.setOnItemClickListener(new ProductClickListener(getActivity(), products));

            return contentView;
        }
    }

    /**
     * 某一资源包列表界面的Fragment 
     */
    public static class ResourcePackageListFragment extends Fragment {
        private View                          contentView;
        private ListView                      listView;
        private List<PackageResolver.AppEntry> products;

        public ResourcePackageListFragment() {
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Kind-three entries are shown as returned, without filtering.
            products = PackageResolver.getKindThreeEntries();
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            contentView = inflater.inflate(R.layout.resource_package_layout, container, false);
            listView = (ListView) contentView.findViewById(R.id.resource_package_listview);
            listView.setAdapter(new ProductListAdapter(getActivity(), products));
            listView.setOnItemClickListener(new ProductClickListener(getActivity(), products));

            return contentView;
        }
    }

    /**
     * 产品元素点击处理 
     */
    static final class ProductClickListener implements AdapterView.OnItemClickListener {
        private Activity       activity;
        List<PackageResolver.AppEntry> products;

        /**
         * The constructor sets this to 2. onItemClick switches on it: 1 opens the product
         * directly, 2 runs the kind-based choice, and any other value does nothing.
         */
        int action;

        public ProductClickListener(Activity activity, List<PackageResolver.AppEntry> products) {
            this.activity = activity;
            action = 2;
            this.products = products;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            PackageResolver.AppEntry appEntry = products.get(position);
            String handynotePackageName = HandyNoteAndroidApplication.getInstance().getConfigPackageName();
            // results[1] is used for the installed-package lookup and as the first ProductOpener
            // argument; results[0] is the second argument.
            String[] results = appEntry.resolvePackages(activity, handynotePackageName);
            // packageInfo，已经安装的包
                PackageInfo packageInfo = null;
                try {
                    // A missing package leaves packageInfo null, which the code below reads as not
                    // installed; the exception is only printed.
                    packageInfo = activity.getPackageManager().getPackageInfo(results[1], 0);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }

            switch (action) {
            case 1:                                           // 启动已安装应用
                ProductOpener.open(activity, results[1], results[0]);
                break;
            case 2:                                          // 查看产品列表页
                // For kind 2, description is passed to openDocument as the theme id, so the
                // template path needs it to be non-null.
                if (appEntry.kind == 2) {
                    if (HandyNoteAndroidApplication.getInstance().isFreeNotePackage()) {
                        if (appEntry.freeEdition == false && packageInfo != null && appEntry.description != null) {
                            openDocument(activity, appEntry.getLabel(activity), appEntry.description);
                        // 1.已经安装过该包；
                        // 2.不是免费包；
                        // 3.含有该包的模板ID信息；
                        // 4.打开模板，并直接添加为新笔记
                        } else if (appEntry.freeEdition == false && packageInfo == null) { // 不是免费版本，但还没安装
                            ProductOpener.open(activity, results[1], results[0]);
                        } else { // 其他情况下，去查看是否是付费用户
                            // Reached for free entries, and for non-free installed entries with a
                            // null description; activation then decides between the purchase
                            // dialog and opening the product.
                            KeyManager keyManager = KeyManager.getInstance(activity);
                            HandyNoteAndroidApplication.getInstance().getConfigPackageName();
                            boolean ifNeedVip = !keyManager.isActivated(activity);
                            if (ifNeedVip == true) { // 如果不是VIP用户，弹出付费对话框
                                // Any exception from reading the message or showing the dialog is
                                // printed and swallowed, and the click then has no other effect.
                                try {
                                    String message = activity.getString(R.string.function_upgrade_tip);
                                    KeyManager.showPurchaseDialog(
                                            activity,
                                            HandyNoteAndroidApplication.getInstance().getConfigPackageName(),
                                            message);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                ProductOpener.open(activity, results[1], results[0]); // 打开产品列表页
                            }
                        }
                    } else { // 不是免费版本,正常功能:1.已经安装过该包，含有模板ID信息：打开模板，并直接添加为新笔记；2.其他情况：跳转到包列表页
                        if (packageInfo != null && appEntry.description != null) {
                            openDocument(activity, appEntry.getLabel(activity), appEntry.description);
                        } else {
                            ProductOpener.open(activity, results[1], results[0]);
                        }
                    }

                } else {
                    if (HandyNoteAndroidApplication.getInstance().isFreeNotePackage()) {
                        // 非VIP且为免费资源时弹出付费对话框，其余情况跳转到包列表
                        KeyManager keyManager = KeyManager.getInstance(activity);
                        HandyNoteAndroidApplication.getInstance().getConfigPackageName();
                        boolean ifNeedVip = !keyManager.isActivated(activity);
                        // Both conditions must hold for the dialog to appear. For example, an
                        // unactivated key with a non-free entry still opens the product.
                        if ((ifNeedVip == true) && (appEntry.freeEdition == true)) { // 如果不是VIP用户，弹出付费对话框
                            try {
                                String message = activity.getString(R.string.function_upgrade_tip);
                                KeyManager.showPurchaseDialog(activity,
                                        HandyNoteAndroidApplication.getInstance().getConfigPackageName(), message);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            ProductOpener.open(activity, results[1], results[0]); // 打开产品列表页
                        }
                    } else { // 正常功能：跳转到包列表页
                        ProductOpener.open(activity, results[1], results[0]); // 打开产品列表页
                    }
                }
                break;

            default:
                break;
            }
        }
    }

    /**
     * 包列表窗口的adapter
     */
    static final class ProductListAdapter extends BaseAdapter {
        LayoutInflater inflater;
        /**
         * The same list instance that the click listener indexes.
         */
        List<PackageResolver.AppEntry> products;
        Context context;

        public ProductListAdapter(Context context, List<PackageResolver.AppEntry> products) {
            this.products = products;
            inflater = LayoutInflater.from(context);
            this.context = context;
        }

        @Override
        public int getCount() {
            return products.size();
        }

        @Override
        public Object getItem(int position) {
            return products.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) { // if it's not recycled, initialize some
                                       // attributes
                convertView = inflater.inflate(R.layout.products_listview_item, null);
            }
            // Every field below is set on each call, so a recycled row never keeps the previous
            // entry's icon, text, description or badge.
            ImageView imageView = (ImageView) convertView.findViewById(R.id.image_product);
            TextView textView = (TextView) convertView.findViewById(R.id.text_product_name);
            imageView.setImageDrawable(products.get(position).getIcon(context));
            textView.setText(products.get(position).getLabel(context));

            TextView textDescription = (TextView) convertView.findViewById(R.id.text_product_name_description);
            PackageResolver.AppEntry entry = products.get(position);
            // The description comes from a string looked up by a key built from the entry name
            // with each dot turned into an underscore, e.g. name a.b.c gives pt_description_a_b_c.
            // A null name shows an empty string.
            textDescription.setText(entry.name == null ? ""
                    : PackageResolver.loadString(context, "pt_description_" + entry.name.replaceAll("\\.", "_")));

            ImageView isFree = (ImageView) convertView.findViewById(R.id.image_product_isfree);
            // INVISIBLE rather than GONE keeps the badge's space in the row layout for non-free
            // entries.
            if (products.get(position).freeEdition == true) {
                isFree.setVisibility(View.VISIBLE);
            } else {
                isFree.setVisibility(View.INVISIBLE);
            }
            return convertView;
        }
    }
}
