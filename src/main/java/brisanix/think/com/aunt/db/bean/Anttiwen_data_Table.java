/*
 * Maps Anttiwen_data objects to and from the `Anttiwen_data` SQLite table for DBFlow. Static
 * Property objects name the four columns, and the get...Query methods return fixed SQL with ?
 * placeholders. The bind methods fill those placeholders in the same column order. The id column
 * is an autoincrement key, so plain inserts leave it out and the database assigns it;
 * updateAutoIncrement then stores that key on the model. Rows are read back through
 * loadFromCursor, while exists and getPrimaryConditionClause find a row by id alone.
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

public final class Anttiwen_data_Table extends ModelAdapter<Anttiwen_data> {
  public Anttiwen_data_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<Anttiwen_data> getModelClass() {
    return Anttiwen_data.class;
  }

  public static final Property<Long> id = new Property<>(Anttiwen_data.class, "id");

  public static final Property<String> user_id = new Property<>(Anttiwen_data.class, "user_id");

  public static final Property<String> tiwen_String = new Property<>(Anttiwen_data.class, "tiwen_String");

  public static final Property<String> img = new Property<>(Anttiwen_data.class, "img");

  /**
   * Holds the column handles in table order, the same order the creation query declares them.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,user_id,tiwen_String,img};

  @Override
  public final Property getProperty(String columnName) {
    // Quoting first lets callers pass either id or `id`, and both reach the same case. A column
    // name from another table falls through to the exception.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`id`":{
        return id;
      }
      case "`user_id`":{
        return user_id;
      }
      case "`tiwen_String`":{
        return tiwen_String;
      }
      case "`img`":{
        return img;
      }
      default:{
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final void updateAutoIncrement(Anttiwen_data model, Number id) {
    // Receives the key the database generated on insert, narrowed from Number to the long field.
    model.id = id.longValue();
  }

  @Override
  public final Number getAutoIncrementingId(Anttiwen_data model) {
    // A model that has not been saved still carries the field default of 0 here.
    return model.id;
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final String getTableName() {
    return "`Anttiwen_data`";
  }

  @Override
  public final void bindToInsertValues(ContentValues values, Anttiwen_data model) {
    // id is left out so that SQLite's AUTOINCREMENT picks the key; bindToContentValues adds id
    // back when the full row is written.
    values.put("`user_id`",model.user_id);
    values.put("`tiwen_String`",model.tiwen_String);
    values.put("`img`",model.img);
  }

  @Override
  public final void bindToContentValues(ContentValues values, Anttiwen_data model) {
    values.put("`id`",model.id);
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, Anttiwen_data model,
      int start) {
    // Indexes are relative to start. With start 0, user_id, tiwen_String and img fill the three
    // placeholders of getInsertStatementQuery. With start 1 from bindToStatement, they land on 2
    // to 4, after id.
    statement.bindStringOrNull(start + 1,model.user_id);
    statement.bindStringOrNull(start + 2,model.tiwen_String);
    statement.bindStringOrNull(start + 3,model.img);
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, Anttiwen_data model) {
    // Placeholder 1 of getCompiledStatementQuery is id, so the shared insert binder is shifted by
    // one.
    statement.bindLong(1,model.id);
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, Anttiwen_data model) {
    // getUpdateStatementQuery has five placeholders: 1 sets id, 2 to 4 set the text columns, and 5
    // is the WHERE id, so the row keeps its own key. For example, id 7 binds 7 at both 1 and 5.
    statement.bindLong(1,model.id);
    statement.bindStringOrNull(2,model.user_id);
    statement.bindStringOrNull(3,model.tiwen_String);
    statement.bindStringOrNull(4,model.img);
    statement.bindLong(5,model.id);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, Anttiwen_data model) {
    statement.bindLong(1,model.id);
  }

  @Override
  public final boolean exists(Anttiwen_data model, DatabaseWrapper wrapper) {
    // The id > 0 test short-circuits, so a model whose id is still 0 counts as absent without
    // running a query. Otherwise a COUNT over rows with that id decides.
    return model.id > 0 && SQLite.selectCountOf()
    .from(Anttiwen_data.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
 }

  @Override
  public final OperatorGroup getPrimaryConditionClause(Anttiwen_data model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.id));
    return clause;
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `Anttiwen_data`(`user_id`,`tiwen_String`,`img`) VALUES (?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `Anttiwen_data` SET `id`=?,`user_id`=?,`tiwen_String`=?,`img`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `Anttiwen_data` WHERE `id`=?";
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS makes a repeated run leave an existing table and its rows untouched.
    return "CREATE TABLE IF NOT EXISTS `Anttiwen_data`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `user_id` TEXT, `tiwen_String` TEXT, `img` TEXT)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `Anttiwen_data`(`id`,`user_id`,`tiwen_String`,`img`) VALUES (?,?,?,?)";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, Anttiwen_data model) {
    // Each getter falls back to a default when the column is missing from the cursor or holds
    // null, giving 0 for id and null for the strings instead of failing.
    model.id = cursor.getLongOrDefault("id");
    model.user_id = cursor.getStringOrDefault("user_id");
    model.tiwen_String = cursor.getStringOrDefault("tiwen_String");
    model.img = cursor.getStringOrDefault("img");
  }

  @Override
  public final ModelSaver<Anttiwen_data> createSingleModelSaver() {
    // The autoincrement saver runs the id-less insert and then hands the new row id to
    // updateAutoIncrement.
    return new AutoIncrementModelSaver<>();
  }

  @Override
  public final Anttiwen_data newInstance() {
    return new Anttiwen_data();
  }
}
