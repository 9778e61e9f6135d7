/*
 * Opens a contact editor activity in a package that PackageResolver builds from "pim", and copies
 * the contact it returns into a ContactView's model. handleContactResult picks the selected
 * ContactView, or failing that the attached pendingContactView, replaces every contact field,
 * deletes the old photo file and reselects the pending view. dialNumber opens the phone dialer for
 * a number.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.dorlanex.handyNote.widget.contact.ContactModel;
import com.dorlanex.handyNote.widget.contact.ContactView;
import com.dorlanex.resource.pim.ContactInformationModel;

@TargetApi(5)
@SuppressLint({"NewApi"})
public final class ContactPicker
{
  // Fallback target for a returned contact, used only while still attached to a parent; it is
  // cleared once a result has been applied to a target.
  public static ContactView pendingContactView;

  public static void launchContactEditor(Activity host)
  {
    try
    {
      Intent intent = new Intent();
      String appPkg = PackageResolver.buildAppPackage("pim");
      intent.setClassName(appPkg, "com.dorlanex.handyNote.widget.contact.ContactEditTranferActivity");
      // Android hands this request code back with the result; a failure to start, such as a
      // missing activity, is printed rather than thrown.
      host.startActivityForResult(intent, 2011);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public static void handleContactResult(Intent data)
  {
    if (data == null) {
      return;
    }
    SelectableView selected = SelectionManager.getFirstSelected();
    ContactInformationModel contactInfo = (ContactInformationModel)data.getParcelableExtra("contact_info");
    if (contactInfo == null) {
      return;
    }
    ContactView target = null;
    if ((selected != null) && ((selected instanceof ContactView)))
      target = (ContactView)selected;
    else if ((pendingContactView != null) && (pendingContactView.getParent() != null)) {
      target = pendingContactView;
    }

    if (target == null) {
      return;
    }
    // The old photo path is kept so its file can be deleted once the model points at the new
    // photo.
    ContactModel model = target.getModel(); String oldPhoto = model.contact_photo;

    model.contact_photo = contactInfo.j;

    model.contact_address = contactInfo.i;
    model.contact_company = contactInfo.d;
    model.contact_email = contactInfo.g;
    model.contact_id = contactInfo.a;
    model.contact_mobile = contactInfo.f;
    model.contact_name = contactInfo.b;
    model.contact_phone = contactInfo.e;
    model.contact_website = contactInfo.h;
    model.contact_title = contactInfo.c;
	target.deletePhotoFile(oldPhoto);

    // The pending view is reselected and cleared only after a target was found; an early return
    // leaves it set.
    if ((pendingContactView != null) && (SelectionManager.getInstance() != null))
    {
      SelectionManager.getInstance().selectDefault(pendingContactView);
      pendingContactView = null;
    }
  }

  public static void dialNumber(Context activity, String phoneNo) {
    try {
      // If no activity handles DIAL, startActivity throws ActivityNotFoundException, which is
      // ignored here.
      activity.startActivity(new Intent("android.intent.action.DIAL", Uri.parse("tel:" + phoneNo)));
    }
    catch (Exception ex)
    {
    }
  }
}
