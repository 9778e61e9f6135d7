/*
 * Abstract fluent interface for fragment transactions: each add, remove, hide, show and
 * disallowAddToBackStack returns the transaction so calls chain, and commit or
 * commitAllowingStateLoss finishes it, returning an int.
 */
package unnamed;

import android.support.v4.app.Fragment;

/** Fragment 事务 */
public abstract class FragmentTx {
	abstract public FragmentTx add(int containerViewId, Fragment fragment);
	abstract public FragmentTx add(int containerViewId, Fragment fragment, String tag);
	abstract public FragmentTx add(Fragment fragment, String tag);
	abstract public FragmentTx remove(Fragment fragment);
	abstract public FragmentTx disallowAddToBackStack();
	abstract public FragmentTx hide(Fragment fragment);
	abstract public FragmentTx show(Fragment fragment);
	abstract public boolean isAddToBackStackAllowed();	
	abstract public int commit();
	abstract public int commitAllowingStateLoss();
}
