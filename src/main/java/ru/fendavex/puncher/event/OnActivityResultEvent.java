/*
 * Event carrying the request code, result code and Intent of an activity result, with Lombok
 * getters, toString and field-based equality. The Intent may be null, as Android passes null when
 * a result has no data, and the package-private fields can be changed by classes in this package.
 */
package ru.fendavex.puncher.event;

import android.content.Intent;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@EqualsAndHashCode
@ToString
public class OnActivityResultEvent {

    @Getter int requestCode;
    @Getter int resultCode;
    @Getter Intent intent;

    public OnActivityResultEvent(int requestCode, int resultCode, Intent intent) {
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.intent = intent;
    }

}
