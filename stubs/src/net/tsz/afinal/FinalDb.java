/*
 * Stand-in for afinal's net.tsz.afinal.FinalDb (afinal is not served on Maven Central): a small
 * ORM over android.database.sqlite. Each entity class gets one table (named after the class, as
 * afinal names it) with a column per field; the int/long field "id" (or "_id") is the
 * autoincrement key. Where and order-by clauses are the callers' SQL, used as given.
 */
package net.tsz.afinal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FinalDb {
    private static final String DB_NAME = "afinal.db";
    private static final Map<String, FinalDb> INSTANCES = new HashMap<String, FinalDb>();

    private final SQLiteDatabase db;
    private final Set<Class<?>> checkedTables = new HashSet<Class<?>>();

    private FinalDb(SQLiteDatabase db) {
        this.db = db;
    }

    /** The FinalDb over the app's "afinal.db", one per database file. */
    public static synchronized FinalDb create(Context context) {
        String path = context.getDatabasePath(DB_NAME).getPath();
        FinalDb finalDb = INSTANCES.get(path);
        if (finalDb == null || !finalDb.db.isOpen()) {
            finalDb = new FinalDb(context.getApplicationContext().openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null));
            INSTANCES.put(path, finalDb);
        }
        return finalDb;
    }

    public void save(Object entity) {
        Table table = table(entity.getClass());
        ContentValues values = table.values(entity);
        if (table.autoId) {
            values.remove(table.id.getName());
        }
        db.insertOrThrow(table.name, null, values);
    }

    /** Saves entity as save does and sets its autoincrement id to the new row's. */
    public boolean saveBindId(Object entity) {
        Table table = table(entity.getClass());
        ContentValues values = table.values(entity);
        values.remove(table.id.getName());
        long rowId = db.insert(table.name, null, values);
        if (rowId == -1) {
            return false;
        }
        Class<?> t = table.id.getType();
        try {
            table.id.set(entity, t == int.class || t == Integer.class ? (Object) Integer.valueOf((int) rowId) : Long.valueOf(rowId));
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return true;
    }

    /** Writes all columns of the row with entity's id. */
    public void update(Object entity) {
        Table table = table(entity.getClass());
        ContentValues values = table.values(entity);
        values.remove(table.id.getName());
        db.update(table.name, values, table.id.getName() + "=?", new String[] {table.idValue(entity)});
    }

    /** Deletes the row with entity's id. */
    public void delete(Object entity) {
        Table table = table(entity.getClass());
        db.delete(table.name, table.id.getName() + "=?", new String[] {table.idValue(entity)});
    }

    public void deleteByWhere(Class<?> clazz, String strWhere) {
        db.delete(table(clazz).name, strWhere, null);
    }

    public void deleteAll(Class<?> clazz) {
        db.delete(table(clazz).name, null, null);
    }

    public <T> List<T> findAll(Class<T> clazz) {
        return query(clazz, null, null);
    }

    public <T> List<T> findAll(Class<T> clazz, String orderBy) {
        return query(clazz, null, orderBy);
    }

    public <T> List<T> findAllByWhere(Class<T> clazz, String strWhere) {
        return query(clazz, strWhere, null);
    }

    private <T> List<T> query(Class<T> clazz, String where, String orderBy) {
        Table table = table(clazz);
        ArrayList<T> list = new ArrayList<T>();
        Cursor cursor = db.query(table.name, null, where, null, null, null, orderBy);
        try {
            while (cursor.moveToNext()) {
                list.add(table.read(clazz, cursor));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    private synchronized Table table(Class<?> clazz) {
        Table table = new Table(clazz);
        if (checkedTables.add(clazz)) {
            db.execSQL(table.createSql());
        }
        return table;
    }

    /** The table of one entity class: its name, key field and column fields. */
    private static final class Table {
        final String name;
        final Field id;
        final boolean autoId;
        final List<Field> columns = new ArrayList<Field>();

        Table(Class<?> clazz) {
            // The table name always comes from the class name with dots replaced by underscores.
            // Any afinal @Table annotation is ignored here, unlike afinal, which takes that
            // annotation's name when one is given.
            name = clazz.getName().replace('.', '_');
            Field idField = null;
            for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    int mod = f.getModifiers();
                    // A field is left out only when it is static, has the Java transient modifier,
                    // is synthetic, or has a type that sqlType does not map. This stub never reads
                    // afinal's @Transient, @Property, @ManyToOne or @OneToMany annotations, so a
                    // field that refers to another entity is simply not stored.
                    if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic() || sqlType(f.getType()) == null) {
                        continue;
                    }
                    f.setAccessible(true);
                    // The key is found only by field name: the first stored field called "id" or
                    // "_id", searching the class and then its superclasses. Any afinal @Id
                    // annotation and its column name are ignored here, unlike afinal, which
                    // prefers an annotated field.
                    if (idField == null && (f.getName().equals("id") || f.getName().equals("_id"))) {
                        idField = f;
                    } else {
                        columns.add(f);
                    }
                }
            }
            if (idField == null) {
                throw new IllegalArgumentException(clazz.getName() + " has no id field");
            }
            id = idField;
            Class<?> t = id.getType();
            autoId = t == int.class || t == Integer.class || t == long.class || t == Long.class;
        }

        String createSql() {
            StringBuilder sb = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(name).append("\" (\"")
                    .append(id.getName()).append("\" ").append(autoId ? "INTEGER PRIMARY KEY AUTOINCREMENT" : "TEXT PRIMARY KEY");
            for (Field f : columns) {
                sb.append(", \"").append(f.getName()).append("\" ").append(sqlType(f.getType()));
            }
            return sb.append(')').toString();
        }

        String idValue(Object entity) {
            try {
                return String.valueOf(id.get(entity));
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }

        ContentValues values(Object entity) {
            ContentValues values = new ContentValues();
            try {
                put(values, id, id.get(entity));
                for (Field f : columns) {
                    put(values, f, f.get(entity));
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            return values;
        }

        private static void put(ContentValues values, Field f, Object v) {
            String key = f.getName();
            if (v == null) {
                values.putNull(key);
            } else if (v instanceof Boolean) {
                values.put(key, (Boolean) v ? 1 : 0);
            } else if (v instanceof Date) {
                values.put(key, ((Date) v).getTime());
            } else if (v instanceof Double || v instanceof Float) {
                values.put(key, ((Number) v).doubleValue());
            } else if (v instanceof Number) {
                values.put(key, ((Number) v).longValue());
            } else {
                values.put(key, v.toString());
            }
        }

        <T> T read(Class<T> clazz, Cursor cursor) {
            try {
                T entity = clazz.getDeclaredConstructor().newInstance();
                read(entity, id, cursor);
                for (Field f : columns) {
                    read(entity, f, cursor);
                }
                return entity;
            } catch (Exception e) {
                throw new IllegalStateException("cannot read " + clazz.getName(), e);
            }
        }

        private static void read(Object entity, Field f, Cursor cursor) throws IllegalAccessException {
            int i = cursor.getColumnIndex(f.getName());
            if (i < 0 || cursor.isNull(i)) {
                return;
            }
            Class<?> t = f.getType();
            if (t == String.class) {
                f.set(entity, cursor.getString(i));
            } else if (t == int.class || t == Integer.class) {
                f.set(entity, cursor.getInt(i));
            } else if (t == long.class || t == Long.class) {
                f.set(entity, cursor.getLong(i));
            } else if (t == short.class || t == Short.class) {
                f.set(entity, cursor.getShort(i));
            } else if (t == byte.class || t == Byte.class) {
                f.set(entity, (byte) cursor.getInt(i));
            } else if (t == float.class || t == Float.class) {
                f.set(entity, cursor.getFloat(i));
            } else if (t == double.class || t == Double.class) {
                f.set(entity, cursor.getDouble(i));
            } else if (t == boolean.class || t == Boolean.class) {
                f.set(entity, cursor.getInt(i) != 0);
            } else if (t == char.class || t == Character.class) {
                String s = cursor.getString(i);
                if (s.length() > 0) {
                    f.set(entity, s.charAt(0));
                }
            } else if (t == Date.class) {
                f.set(entity, new Date(cursor.getLong(i)));
            }
        }

        /** The column type of a field type, or null for a type that is not stored. */
        private static String sqlType(Class<?> t) {
            if (t == int.class || t == Integer.class || t == long.class || t == Long.class || t == short.class
                    || t == Short.class || t == byte.class || t == Byte.class || t == boolean.class
                    || t == Boolean.class || t == Date.class) {
                return "INTEGER";
            }
            if (t == float.class || t == Float.class || t == double.class || t == Double.class) {
                return "REAL";
            }
            if (t == String.class || t == char.class || t == Character.class) {
                return "TEXT";
            }
            return null;
        }
    }
}
