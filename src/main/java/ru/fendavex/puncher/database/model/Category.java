/*
 * Data holder for one category row, mapped by Cupboard: id goes to the _id column, days holds the
 * week-day bits, and Lombok generates the accessors.
 */
package ru.fendavex.puncher.database.model;

import nl.qbusict.cupboard.annotation.Column;

import lombok.Data;

import ru.fendavex.puncher.database.Identifiable;

@Data
public final class Category implements Identifiable {
  public static final String TAG = Category.class.getSimpleName();

  @Column(value = "_id")
  private Long id;

  @Column(value = "days")
  private int days;

  private String name;

  public Category() {
  }

  public Category(Long id, int days, String name) {
    this.id = id;
    this.days = days;
    this.name = name;
  }
}
