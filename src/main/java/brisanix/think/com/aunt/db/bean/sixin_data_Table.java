/*
 * Maps sixin_data objects to the `sixin_data` SQLite table for DBFlow, which calls these overrides
 * when it creates the table and when it saves, updates, deletes or loads rows. The four Property
 * constants name the columns for building queries. The SQL strings and the bind methods must agree
 * on column order, because each bind method fills the positional placeholders of one of those
 * strings. The id column is an autoincrement primary key, so inserts leave it out, and the saver
 * writes the generated key back through updateAutoIncrement.
 */
package brisanix.think.com.aunt.db.bean;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.saveable.AutoIncrementModelSaver;
import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

/**
 * 表-私信
 */
public final class sixin_data_Table extends ModelAdapter<sixin_data> {

    /**
     * Typed column handles used in where clauses, for example id.eq(model.id) in
     * getPrimaryConditionClause.
     */
    public static final Property<Long> id = new Property<>(sixin_data.class, "id");

    public static final Property<String> user_id = new Property<>(sixin_data.class, "user_id");

    public static final Property<String> chat_id = new Property<>(sixin_data.class, "chat_id");

    public static final Property<String> content = new Property<>(sixin_data.class, "content");

    /**
     * Order matches the creation query: id, user_id, chat_id, content.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id, user_id, chat_id, content};

    public sixin_data_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<sixin_data> getModelClass() {
        return sixin_data.class;
    }

    @Override
    public final String getTableName() {
        return "`sixin_data`";
    }

    @Override
    public final Property getProperty(String columnName) {
        // Quoting first lets callers pass either id or `id`; both reach the same case because the
        // switch matches only back-quoted names.
        String name = QueryBuilder.quoteIfNeeded(columnName);
        switch (name) {
            case "`id`":
                return id;
            case "`user_id`":
                return user_id;
            case "`chat_id`":
                return chat_id;
            case "`content`":
                return content;
            default:
                // Any name outside these four columns, including a column of another table, fails
                // here instead of returning null.
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    @Override
    public final void updateAutoIncrement(sixin_data model, Number id) {
        // Receives the key SQLite generated for a new row; the insert binds no id, so without this
        // the model would keep its old id and exists or update would miss the row.
        model.id = id.longValue();
    }

    @Override
    public final Number getAutoIncrementingId(sixin_data model) {
        return model.id;
    }

    @Override
    public final String getAutoIncrementingColumnName() {
        return "id";
    }

    @Override
    public final void bindToInsertValues(ContentValues contentValues, sixin_data model) {
        // Leaves out id so the database assigns the next autoincrement value.
        contentValues.put("`user_id`", model.user_id);
        contentValues.put("`chat_id`", model.chat_id);
        contentValues.put("`content`", model.content);
    }

    @Override
    public final void bindToContentValues(ContentValues contentValues, sixin_data model) {
        // Full column set including id, for rows that already have a key; the other three columns
        // are shared with the insert path.
        contentValues.put("`id`", model.id);
        bindToInsertValues(contentValues, model);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement sqLiteStatement, sixin_data model, int start) {
        // Binding is 1-based and offset by start: with start 0 the values fill placeholders 1 to 3
        // of the insert query, and with start 1 they fill 2 to 4 of the compiled query.
        sqLiteStatement.bindStringOrNull(start + 1, model.user_id);
        sqLiteStatement.bindStringOrNull(start + 2, model.chat_id);
        sqLiteStatement.bindStringOrNull(start + 3, model.content);
    }

    @Override
    public final void bindToStatement(DatabaseStatement sqLiteStatement, sixin_data model) {
        // Fills the four placeholders of the compiled statement: id at 1, then the insert columns
        // shifted by one.
        sqLiteStatement.bindLong(1 , model.id);
        bindToInsertStatement(sqLiteStatement, model, 1);
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement sqLiteStatement, sixin_data model) {
        // Placeholders 1 to 4 are the SET values in column order, and placeholder 5 is the WHERE
        // id, so the row is matched by the model's current id.
        sqLiteStatement.bindLong(1 , model.id);
        sqLiteStatement.bindStringOrNull(2 , model.user_id);
        sqLiteStatement.bindStringOrNull(3 , model.chat_id);
        sqLiteStatement.bindStringOrNull(4 , model.content);
        sqLiteStatement.bindLong(5 , model.id);
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement sqLiteStatement, sixin_data model) {
        // The delete query's only placeholder is the primary key.
        sqLiteStatement.bindLong(1, model.id);
    }

    @Override
    public final boolean exists(sixin_data model, DatabaseWrapper wrapper) {
        // An id of 0 or less means the model never got a key, so the count query is skipped and
        // the row counts as new; otherwise a row with that id must exist.
        return model.id > 0 && SQLite.selectCountOf()
        .from(sixin_data.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(sixin_data model) {
        OperatorGroup clause = OperatorGroup.clause();
        // The primary key alone identifies a row, so the clause holds a single equality.
        clause.and(id.eq(model.id));
        return clause;
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final String getInsertStatementQuery() {
        return "INSERT INTO `sixin_data`(`user_id`,`chat_id`,`content`) VALUES (?,?,?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `sixin_data`(`id`,`user_id`,`chat_id`,`content`) VALUES (?,?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `sixin_data` SET `id`=?,`user_id`=?,`chat_id`=?,`content`=? WHERE `id`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `sixin_data` WHERE `id`=?";
    }

    @Override
    public final String getCreationQuery() {
        // AUTOINCREMENT keys start at 1 and are not reused, which keeps the id > 0 test in exists
        // meaningful for saved rows.
        return "CREATE TABLE IF NOT EXISTS `sixin_data`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `user_id` TEXT, `chat_id` TEXT, `content` TEXT)";
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, sixin_data model) {
        // Reads columns by name, so their order in the cursor does not matter; a null or absent
        // column falls back to a default value instead of throwing.
        model.id = cursor.getLongOrDefault("id");
        model.user_id = cursor.getStringOrDefault("user_id");
        model.chat_id = cursor.getStringOrDefault("chat_id");
        model.content = cursor.getStringOrDefault("content");
    }

    @Override
    public final sixin_data newInstance() {
        return new sixin_data();
    }

    @Override
    public final ModelSaver<sixin_data> createSingleModelSaver() {
        // This saver handles the autoincrement id: it inserts with the id-less statement and
        // writes the generated key back through updateAutoIncrement.
        return new AutoIncrementModelSaver<sixin_data>();
    }

}
