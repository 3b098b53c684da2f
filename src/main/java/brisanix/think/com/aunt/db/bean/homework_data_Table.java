/*
 * Maps homework_data objects to the `homework_data` SQLite table for DBFlow. It holds the table's
 * SQL strings and a Property per column for building queries. It also holds the methods that bind
 * the four fields into statements and ContentValues and read them back from cursors. Inserts,
 * updates and deletes all rely on one fixed order, id, user_id, homework_String, homework_img, so
 * a column change must be made in the SQL strings and every bind method at once. Rows are keyed
 * only by id.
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

public final class homework_data_Table extends ModelAdapter<homework_data> {
  /**
   * Primary Key 主键
   */
  public static final Property<Long> id = new Property<>(homework_data.class, "id");

  /**
   * user_id  '用户id'
   */
  public static final Property<String> user_id = new Property<>(homework_data.class, "user_id");

  /**
   * homework_String  '作业内容返回File_String'
   */
  public static final Property<String> homework_String = new Property<>(homework_data.class, "homework_String");

  /**
   * homework_img  'File_img:作业的照片'
   */
  public static final Property<String> homework_img = new Property<>(homework_data.class, "homework_img");

  /**
   * Same order as the table's columns; callers of getAllColumnProperties share this single array.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,user_id,homework_String,homework_img};

  public homework_data_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<homework_data> getModelClass() {
    return homework_data.class;
  }

  @Override
  public final homework_data newInstance() {
    return new homework_data();
  }

  @Override
  public final Property getProperty(String name) {
    // Names are quoted before the switch, so homework_img and `homework_img` both match; an
    // unknown name throws instead of returning null.
    switch (QueryBuilder.quoteIfNeeded(name)) {
      case "`id`":
        return id;

      case "`user_id`":
        return user_id;

      case "`homework_String`":
        return homework_String;

      case "`homework_img`":
        return homework_img;

      default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  @Override
  public final void updateAutoIncrement(homework_data model, Number id) {
    // Copies the database-assigned key onto the model; longValue turns any Number into a long.
    model.id = id.longValue();
  }

  @Override
  public final Number getAutoIncrementingId(homework_data model) {
    // Reads 0 until the model has been given a key.
    return model.id;
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final String getCreationQuery() {
    // id is filled by SQLite whenever an insert leaves it out; IF NOT EXISTS keeps an existing
    // table and its rows.
    return "CREATE TABLE IF NOT EXISTS `homework_data`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `user_id` TEXT, `homework_String` TEXT, `homework_img` TEXT)";
  }

  @Override
  public final String getInsertStatementQuery() {
    // Omits id so SQLite assigns it; slots 1 to 3 are bound by bindToInsertStatement with start 0.
    return "INSERT INTO `homework_data`(`user_id`,`homework_String`,`homework_img`) VALUES (?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Carries id in slot 1 and the text columns in slots 2 to 4, matching bindToStatement.
    return "INSERT INTO `homework_data`(`id`,`user_id`,`homework_String`,`homework_img`) VALUES (?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // Five slots: four SET values and the WHERE key, which is why id appears twice in
    // bindToUpdateStatement.
    return "UPDATE `homework_data` SET `id`=?,`user_id`=?,`homework_String`=?,`homework_img`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `homework_data` WHERE `id`=?";
  }

  @Override
  public final ModelSaver<homework_data> createSingleModelSaver() {
    return new AutoIncrementModelSaver<homework_data>();
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, homework_data model) {
    // Keys are backticked like the column names in the SQL strings; a null field becomes a null
    // value.
    values.put("`user_id`", model.user_id);
    values.put("`homework_String`", model.homework_String);
    values.put("`homework_img`", model.homework_img);
  }

  @Override
  public final void bindToContentValues(ContentValues values, homework_data model) {
    // Puts id, then reuses bindToInsertValues for the rest, so the two maps stay in step.
    values.put("`id`", model.id);
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, homework_data model,
                                          int start) {
    // start offsets every slot: 0 maps the columns to slots 1 to 3, 1 maps them to slots 2 to 4.
    statement.bindStringOrNull(1 + start, model.user_id);
    statement.bindStringOrNull(2 + start, model.homework_String);
    statement.bindStringOrNull(3 + start, model.homework_img);
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, homework_data model) {
    // Slot 1 holds id, so start 1 moves user_id to slot 2.
    statement.bindLong(1, model.id);
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, homework_data model) {
    // For a model with id 3, slots 1 and 5 both get 3: the SET keeps the key and the WHERE finds
    // the same row.
    statement.bindLong(1, model.id);
    statement.bindStringOrNull(2, model.user_id);
    statement.bindStringOrNull(3, model.homework_String);
    statement.bindStringOrNull(4, model.homework_img);
    statement.bindLong(5, model.id);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, homework_data model) {
    statement.bindLong(1, model.id);
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, homework_data model) {
    // Lookups are by column name, so the cursor may list the columns in any order.
    model.id = cursor.getLongOrDefault("id");
    model.user_id = cursor.getStringOrDefault("user_id");
    model.homework_String = cursor.getStringOrDefault("homework_String");
    model.homework_img = cursor.getStringOrDefault("homework_img");
  }

  @Override
  public final boolean exists(homework_data model, DatabaseWrapper wrapper) {
    // Returns false at once when id is 0 or negative, since such a model has no key yet; otherwise
    // it asks whether a row with that id is present.
    return model.id > 0 && SQLite.selectCountOf()
    .from(homework_data.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(homework_data model) {
    OperatorGroup clause = OperatorGroup.clause();
    // id is the whole key, so the clause holds just id = model.id.
    clause.and(id.eq(model.id));
    return clause;
  }

  @Override
  public final String getTableName() {
    // Includes the backticks, so it can be placed in SQL as is.
    return "`homework_data`";
  }
}
