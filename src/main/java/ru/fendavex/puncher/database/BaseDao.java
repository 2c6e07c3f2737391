/*
 * Generic data access for one entity class on top of the Cupboard session in PuncherApp. Queries
 * return lists of rows or a single row by id. save decides between update and insert by checking
 * whether the entity's id already exists in storage.
 */
package ru.fendavex.puncher.database;

import java.util.List;

import ru.fendavex.puncher.PuncherApp;

public abstract class BaseDao<E extends Identifiable> {
    private static final String tag = BaseDao.class.getSimpleName();

    private final Class<E> entityClass;

    public BaseDao(Class<E> entityClass) {
        this.entityClass = entityClass;
    }

    public List<E> findAll() {
        return findAllWhere(null, null);
    }

    /**
     * Both arguments pass straight to the query; findAll calls this with two nulls to mean no
     * filter and no ordering.
     */
    public List<E> findAllWhere(String whereClause, String orderBy) {
        return PuncherApp.ormSession.query(entityClass)
                .withSelection(whereClause, null)
                .orderBy(orderBy)
                .list();
    }

    public E findById(Long id) {
        return PuncherApp.ormSession.get(entityClass, id.longValue());
    }

    public void save(E entity) {
        // update an already stored entity, otherwise insert it and take the new id
        if (entity.getId() != null && findById(entity.getId()) != null) {
            // Content values come from the converter for entityClass, so the stored row is
            // rewritten from the entity's current fields.
            PuncherApp.ormSession.update(entity.getClass(), nl.qbusict.cupboard.CupboardFactory.cupboard().withEntity(entityClass).toContentValues(entity));
        } else {
            entity.setId(PuncherApp.ormSession.put(entity));
        }
    }

    public int count() {
        return PuncherApp.ormSession.query(entityClass).getCursor().getCount();
    }

}
