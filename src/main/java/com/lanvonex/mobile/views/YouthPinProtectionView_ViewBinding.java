/*
 * Butter Knife binding for YouthPinProtectionView. The constructor looks up child views by id,
 * assigns them to the target's fields, and wires the four PIN fields to the target's handlers.
 * Fields one to three report each text change, field four reports its editor action, and all four
 * forward touch events. unbind reverses this once: it nulls the target's fields, detaches every
 * listener the constructor added, and throws if called a second time.
 */
package com.lanvonex.mobile.views;

import android.annotation.SuppressLint;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.quickline.player.R;

public class YouthPinProtectionView_ViewBinding implements Unbinder {
  /**
   * This stays set from construction until unbind; null means the bindings are already cleared.
   */
  private YouthPinProtectionView target;

  /**
   * Each field's view and watcher are kept so unbind can remove exactly the listeners added here.
   * removeTextChangedListener needs the same watcher instance that was added.
   */
  private View pinField1View;

  private TextWatcher pinField1Watcher;

  private View pinField2View;

  private TextWatcher pinField2Watcher;

  private View pinField3View;

  private TextWatcher pinField3Watcher;

  /**
   * Field four has no watcher; only an editor action listener and a touch listener are attached to
   * it.
   */
  private View pinField4View;

  @SuppressLint("ClickableViewAccessibility")
  public YouthPinProtectionView_ViewBinding(YouthPinProtectionView target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an exception whose message includes the quoted description if
    // the id is not found under source.
    target.inputFields = Utils.findRequiredView(source, R.id.youth_pin_input_fields, "field 'inputFields'");
    target.pinBlockedViews = Utils.findRequiredView(source, R.id.youth_pin_input_blocked_views, "field 'pinBlockedViews'");
    target.headingTextView = Utils.findRequiredViewAsType(source, R.id.youth_pin_heading_text_view, "field 'headingTextView'", TextView.class);
    target.contentTextView =
        Utils.findRequiredViewAsType(source, R.id.youth_pin_content_text_view, "field 'contentTextView'", TextView.class);
    // One lookup serves the field and both handler methods; the description string lists all three
    // for the error message.
    view = Utils.findRequiredView(source, R.id.youth_pin_input_field_1, "field 'pinField1', method 'onPinField1Changed', and method 'onInputFieldTouch'");
    // castView checks that the view really is an EditText before assigning it, and fails with the
    // description otherwise.
    target.pinField1 = Utils.castView(view, R.id.youth_pin_input_field_1, "field 'pinField1'", EditText.class);
    pinField1View = view;
    // Only afterTextChanged forwards anything. It fires after every edit to the field, including
    // text set from code.
    pinField1Watcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        // castParam passes the Editable to the handler as a CharSequence.
        target.onPinField1Changed(Utils.castParam(p0, "afterTextChanged", 0, "onPinField1Changed", 0, CharSequence.class));
      }
    };
    ((TextView) view).addTextChangedListener(pinField1Watcher);
    // The target's return value decides whether the touch is consumed.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onInputFieldTouch(p0, p1);
      }
    });
    // Field two is wired the same way as field one, but with its own watcher and handler.
    view = Utils.findRequiredView(source, R.id.youth_pin_input_field_2, "field 'pinField2', method 'onPinField2Changed', and method 'onInputFieldTouch'");
    target.pinField2 = Utils.castView(view, R.id.youth_pin_input_field_2, "field 'pinField2'", EditText.class);
    pinField2View = view;
    pinField2Watcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.onPinField2Changed(Utils.castParam(p0, "afterTextChanged", 0, "onPinField2Changed", 0, CharSequence.class));
      }
    };
    ((TextView) view).addTextChangedListener(pinField2Watcher);
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onInputFieldTouch(p0, p1);
      }
    });
    // Field three follows the same pattern, with its own watcher and handler.
    view = Utils.findRequiredView(source, R.id.youth_pin_input_field_3, "field 'pinField3', method 'onPinField3Changed', and method 'onInputFieldTouch'");
    target.pinField3 = Utils.castView(view, R.id.youth_pin_input_field_3, "field 'pinField3'", EditText.class);
    pinField3View = view;
    pinField3Watcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.onPinField3Changed(Utils.castParam(p0, "afterTextChanged", 0, "onPinField3Changed", 0, CharSequence.class));
      }
    };
    ((TextView) view).addTextChangedListener(pinField3Watcher);
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onInputFieldTouch(p0, p1);
      }
    });
    // Field four is wired for editor actions instead of text changes. onPinDone receives the view,
    // action id and key event, and its return value tells the editor whether the action was
    // handled.
    view = Utils.findRequiredView(source, R.id.youth_pin_input_field_4, "field 'pinField4', method 'onPinDone', and method 'onInputFieldTouch'");
    target.pinField4 = Utils.castView(view, R.id.youth_pin_input_field_4, "field 'pinField4'", EditText.class);
    pinField4View = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        return target.onPinDone(p0, p1, p2);
      }
    });
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onInputFieldTouch(p0, p1);
      }
    });
    // blockedProgress is a ring-style progress view from the circleprogress library, checked for
    // type like the text views.
    target.blockedProgress =
        Utils.findRequiredViewAsType(source, R.id.youth_pin_input_blocked_progress, "field 'blockedProgress'", DonutProgress.class);
  }

  @Override
  public void unbind() {
    YouthPinProtectionView target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding's reference is cleared first, so any later unbind call hits the check above.
    this.target = null;

    target.inputFields = null;
    target.pinBlockedViews = null;
    target.headingTextView = null;
    target.contentTextView = null;
    target.pinField1 = null;
    target.pinField2 = null;
    target.pinField3 = null;
    target.pinField4 = null;
    target.blockedProgress = null;

    ((TextView) pinField1View).removeTextChangedListener(pinField1Watcher);
    // The watcher is removed using the stored instance before the reference is dropped; each text
    // field's touch listener is cleared the same way.
    pinField1Watcher = null;
    pinField1View.setOnTouchListener(null);
    pinField1View = null;
    ((TextView) pinField2View).removeTextChangedListener(pinField2Watcher);
    pinField2Watcher = null;
    pinField2View.setOnTouchListener(null);
    pinField2View = null;
    ((TextView) pinField3View).removeTextChangedListener(pinField3Watcher);
    pinField3Watcher = null;
    pinField3View.setOnTouchListener(null);
    pinField3View = null;
    ((TextView) pinField4View).setOnEditorActionListener(null);
    // Field four's editor action listener is cleared just above, in place of the watcher removed
    // from the other fields.
    pinField4View.setOnTouchListener(null);
    pinField4View = null;
  }
}
