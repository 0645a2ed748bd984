/*
 * Forwards each object to a static helper of JsonDataEncoderBuilder, casting the encoder context
 * to ObjectEncoderContext; a context of another type throws ClassCastException when encode runs.
 */
package com.ralvanix.infotech.iDialer;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.json.JsonDataEncoderBuilder;

public final class JsonObjectEncoder implements ObjectEncoder {
    @Override // com.google.firebase.encoders.ObjectEncoder
    public final void encode(Object value, Object encoderContext) {
        JsonDataEncoderBuilder.b(value, (ObjectEncoderContext) encoderContext);
    }
}
