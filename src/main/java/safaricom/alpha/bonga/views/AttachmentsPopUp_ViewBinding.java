/*
 * Binds the six attachment button fields of an AttachmentsPopUp to views found by id in a source
 * view, and clears them again on unbind.
 */
package safaricom.alpha.bonga.views;

import android.view.View;

import butterknife.Unbinder;

import app.core.ViewFinder;

import safaricom.alpha.bonga.R;

public class AttachmentsPopUp_ViewBinding implements Unbinder {
  private AttachmentsPopUp target;

  public AttachmentsPopUp_ViewBinding(AttachmentsPopUp target, View source) {
    this.target = target;

    target.btnGallery = ViewFinder.findRequiredView(source, R.id.btn_gallery, "field 'btnGallery'");
    target.btnDocument = ViewFinder.findRequiredView(source, R.id.btn_document, "field 'btnDocument'");
    target.btnContact = ViewFinder.findRequiredView(source, R.id.btn_contact, "field 'btnContact'");
    target.btnLocation = ViewFinder.findRequiredView(source, R.id.btn_location, "field 'btnLocation'");
    target.btnAudio = ViewFinder.findRequiredView(source, R.id.btn_audio, "field 'btnAudio'");
    target.btnWeb = ViewFinder.findRequiredView(source, R.id.btn_web, "field 'btnWeb'");
  }

  @Override
  public final void unbind() {
    AttachmentsPopUp target = this.target;
    // Clearing target first makes unbind one-shot: a second call finds null and throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the popup's references to the button views.
    target.btnGallery = null;
    target.btnDocument = null;
    target.btnContact = null;
    target.btnLocation = null;
    target.btnAudio = null;
    target.btnWeb = null;
  }
}
