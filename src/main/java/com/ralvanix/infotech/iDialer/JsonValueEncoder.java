/*
 * Writes one value into a value encoder context, casting the value to the type that kind selects.
 */
package com.ralvanix.infotech.iDialer;

import com.google.firebase.encoders.ValueEncoder;
import com.google.firebase.encoders.ValueEncoderContext;
import com.google.firebase.encoders.json.JsonDataEncoderBuilder;

/* Encodes a String (kind 0) or a Boolean value. */
public final class JsonValueEncoder implements ValueEncoder {
    public final int kind;

    public JsonValueEncoder(int kind) {
        this.kind = kind;
    }

    @Override // com.google.firebase.encoders.ValueEncoder
    public final void encode(Object value, Object encoderContext) throws java.io.IOException {
        switch (this.kind) {
            // Kind 0 requires a String value.
            case 0:
                ((ValueEncoderContext) encoderContext).add((String) value);
                return;
            // Any other kind unboxes a Boolean, so a null value throws NullPointerException and a
            // value of another type throws ClassCastException.
            default:
                ((ValueEncoderContext) encoderContext).add(((Boolean) value).booleanValue());
                return;
        }
    }
}
