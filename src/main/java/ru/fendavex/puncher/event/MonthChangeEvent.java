/*
 * Event carrying a year and month; Lombok makes two events with the same pair equal and gives each
 * field a getter.
 */
package ru.fendavex.puncher.event;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@EqualsAndHashCode
@ToString
public class MonthChangeEvent {

    @Getter private int year;
    @Getter private int month;

    public MonthChangeEvent(int year, int month) {
        this.year = year;
        this.month = month;
    }
}
