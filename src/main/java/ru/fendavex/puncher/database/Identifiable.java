/*
 * Entities with a nullable Long id that BaseDao reads and sets.
 */
package ru.fendavex.puncher.database;

public interface Identifiable {

    Long getId();

    void setId(Long id);

}
