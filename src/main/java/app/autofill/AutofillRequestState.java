/*
 * Holds the state of one autofill request for a single field: the host, the callback for the
 * field, the session, the field info and its hint. The constructor resolves the field's AutofillId
 * from the session and fails at once if none is found. After construction every field is final
 * except autofillPending, which starts false and can be flipped by other code.
 */
package app.autofill;

import android.graphics.Rect;
import android.view.autofill.AutofillId;

import androidx.appcompat.app.n0_2;
import androidx.appcompat.app.v_2;

import app.closures.ModelService;

import app.collections.NodeBuffer;

import app.drawing.DrawConceptContinuation;

import app.errors.Errors;

import app.fields.FieldInfo;

import app.util.TaggedHolder;

public final class AutofillRequestState extends AutofillController {

    public AutofillRequestState(n0_2 host, DrawConceptContinuation fieldCallback, ModelService session, FieldInfo fieldInfo, String hint) {
        new Rect();
        this.host = host;
        this.fieldCallback = fieldCallback;
        this.session = session;
        this.fieldInfo = fieldInfo;
        this.hint = hint;
        AutofillId valueToSend = null;
        v_2.z(session);
        // The AutofillId is read from the holder's value; a null holder and a null value both end
        // in the exception below, and a value of another type fails the cast.
        TaggedHolder taggedHolder = com.bumptech.glide.c_2.u(session);
        if (taggedHolder != null) {
            valueToSend = (AutofillId) taggedHolder.value;
        }
        if (valueToSend == null) {
            throw Errors.newException("Required value was null.");
        }
        this.autofillId = valueToSend;
        this.nodeBuffer = new NodeBuffer();
    }

    /**
     * Starts false and is the only mutable field.
     */
    public boolean autofillPending;
    public final n0_2 host;
    public final DrawConceptContinuation fieldCallback;
    public final ModelService session;
    public final FieldInfo fieldInfo;
    public final String hint;
    public final AutofillId autofillId;
    /**
     * A fresh, empty buffer per request, not shared between instances.
     */
    public final NodeBuffer nodeBuffer;
}
