/*
 * Event carrying a changed Category; Lombok generates the getter, toString, and equals and
 * hashCode from the category field.
 */
package ru.fendavex.puncher.event;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

import ru.fendavex.puncher.database.model.Category;

@EqualsAndHashCode
@ToString
public class CategoryChangeEvent {
    @Getter private Category category;

    public CategoryChangeEvent(Category category) {
        this.category = category;
    }
}
