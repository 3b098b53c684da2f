/*
 * Maps Dynamic_data objects to the `Dynamic_data` SQLite table for DBFlow. It holds the table's
 * SQL text and the column Property objects used to build queries. It also holds the code that
 * copies the four fields into statements and ContentValues, and reads them back from cursors.
 * Every write path keeps one order: id, then user_id, Dynamic_String and Dynamic_img, so the query
 * strings and the bind methods must change together. A row is found by id alone.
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

public final class Dynamic_data_Table extends ModelAdapter<Dynamic_data> {
  /**
   * Primary Key 主键
   */
  public static final Property<Long> id = new Property<>(Dynamic_data.class, "id");

  /**
   * user_id  '用户id'
   */
  public static final Property<String> user_id = new Property<>(Dynamic_data.class, "user_id");

  /**
   * Dynamic_String 动态文字
   */
  public static final Property<String> Dynamic_String = new Property<>(Dynamic_data.class, "Dynamic_String");

  /**
   * Dynamic_img  '动态图片地址'
   */
  public static final Property<String> Dynamic_img = new Property<>(Dynamic_data.class, "Dynamic_img");

  /**
   * Same order as the table's columns; getAllColumnProperties hands out this one shared array, not
   * a copy.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,user_id,Dynamic_String,Dynamic_img};

  public Dynamic_data_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<Dynamic_data> getModelClass() {
    return Dynamic_data.class;
  }

  @Override
  public final Dynamic_data newInstance() {
    return new Dynamic_data();
  }

  @Override
  public final Property getProperty(String name) {
    // The name is quoted before matching, so user_id and `user_id` both find the same Property;
    // any other name, such as a column of another table, throws.
    switch (QueryBuilder.quoteIfNeeded(name)) {
      case "`id`":
        return id;

      case "`user_id`":
        return user_id;

      case "`Dynamic_String`":
        return Dynamic_String;

      case "`Dynamic_img`":
        return Dynamic_img;

      default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  @Override
  public final void updateAutoIncrement(Dynamic_data model, Number id) {
    model.id = id.longValue();
  }

  @Override
  public final Number getAutoIncrementingId(Dynamic_data model) {
    // A model that was never saved reports 0, the default of a long field.
    return model.id;
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final String getCreationQuery() {
    // SQLite assigns id when an insert leaves it out; IF NOT EXISTS lets this run on a database
    // that already has the table.
    return "CREATE TABLE IF NOT EXISTS `Dynamic_data`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `user_id` TEXT, `Dynamic_String` TEXT, `Dynamic_img` TEXT)";
  }

  @Override
  public final String getInsertStatementQuery() {
    // id is left out so SQLite picks it; the three placeholders are filled by
    // bindToInsertStatement with start 0.
    return "INSERT INTO `Dynamic_data`(`user_id`,`Dynamic_String`,`Dynamic_img`) VALUES (?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // This variant writes id too: slot 1 is id, slots 2 to 4 are the text columns, as bound by
    // bindToStatement.
    return "INSERT INTO `Dynamic_data`(`id`,`user_id`,`Dynamic_String`,`Dynamic_img`) VALUES (?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // The first four placeholders set every column and the fifth selects the row by id, which is
    // why bindToUpdateStatement binds id twice.
    return "UPDATE `Dynamic_data` SET `id`=?,`user_id`=?,`Dynamic_String`=?,`Dynamic_img`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `Dynamic_data` WHERE `id`=?";
  }

  @Override
  public final ModelSaver<Dynamic_data> createSingleModelSaver() {
    return new AutoIncrementModelSaver<Dynamic_data>();
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, Dynamic_data model) {
    // Keys keep their backticks to match the quoted names in the SQL strings; a null field is put
    // as a null value.
    values.put("`user_id`", model.user_id);
    values.put("`Dynamic_String`", model.Dynamic_String);
    values.put("`Dynamic_img`", model.Dynamic_img);
  }

  @Override
  public final void bindToContentValues(ContentValues values, Dynamic_data model) {
    // id goes in first, and the other columns come from bindToInsertValues, so the two maps cannot
    // drift apart.
    values.put("`id`", model.id);
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, Dynamic_data model, int start) {
    // start shifts every slot: with start 0 the columns fill slots 1 to 3, with start 1 they fill
    // slots 2 to 4.
    statement.bindStringOrNull(1 + start, model.user_id);
    statement.bindStringOrNull(2 + start, model.Dynamic_String);
    statement.bindStringOrNull(3 + start, model.Dynamic_img);
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, Dynamic_data model) {
    statement.bindLong(1, model.id);
    // Passing start 1 puts user_id in slot 2, right after id in slot 1.
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, Dynamic_data model) {
    // For a model with id 7, both slot 1 and slot 5 get 7, so the row keeps its key while its
    // other columns change.
    statement.bindLong(1, model.id);
    statement.bindStringOrNull(2, model.user_id);
    statement.bindStringOrNull(3, model.Dynamic_String);
    statement.bindStringOrNull(4, model.Dynamic_img);
    statement.bindLong(5, model.id);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, Dynamic_data model) {
    statement.bindLong(1, model.id);
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, Dynamic_data model) {
    // Columns are looked up by name, so their order in the cursor does not matter.
    model.id = cursor.getLongOrDefault("id");
    model.user_id = cursor.getStringOrDefault("user_id");
    model.Dynamic_String = cursor.getStringOrDefault("Dynamic_String");
    model.Dynamic_img = cursor.getStringOrDefault("Dynamic_img");
  }

  @Override
  public final boolean exists(Dynamic_data model, DatabaseWrapper wrapper) {
    // An id of 0 or less counts as never saved, so no query runs and the result is false;
    // otherwise it counts the rows with that id.
    return model.id > 0 && SQLite.selectCountOf()
    .from(Dynamic_data.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(Dynamic_data model) {
    OperatorGroup clause = OperatorGroup.clause();
    // The key is id alone, so the clause is the single test id = model.id.
    clause.and(id.eq(model.id));
    return clause;
  }

  @Override
  public final String getTableName() {
    // Returned with backticks, ready to drop into SQL.
    return "`Dynamic_data`";
  }
}
