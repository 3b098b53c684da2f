/*
 * Maps Comment_draft2 objects to and from the `Comment_draft2` SQLite table for DBFlow. Six
 * Property handles name the columns, the get...Query methods return fixed SQL, and each bind
 * method fills the placeholders in matching column order. id is an autoincrement primary key:
 * plain inserts omit it, and updateAutoIncrement copies the database-assigned key back onto the
 * model. loadFromCursor reads rows back, and exists and getPrimaryConditionClause locate a row by
 * id only.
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

public final class Comment_draft2_Table extends ModelAdapter<Comment_draft2> {
  public Comment_draft2_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<Comment_draft2> getModelClass() {
    return Comment_draft2.class;
  }

  public static final Property<Long> id = new Property<>(Comment_draft2.class, "id");

  public static final Property<String> user_id = new Property<>(Comment_draft2.class, "user_id");

  public static final Property<String> Dynamic_id = new Property<>(Comment_draft2.class, "Dynamic_id");

  public static final Property<String> Dynamic_content = new Property<>(Comment_draft2.class, "Dynamic_content");

  public static final Property<String> pinglun_id = new Property<>(Comment_draft2.class, "pinglun_id");

  public static final Property<String> img = new Property<>(Comment_draft2.class, "img");

  /**
   * Lists the column handles in the order the creation query declares the columns.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,user_id,Dynamic_id,Dynamic_content,pinglun_id,img};

  @Override
  public final Property getProperty(String columnName) {
    // Quoting first lets id and `id` both match the same case. Any name outside these six columns
    // raises the exception.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`id`":{
        return id;
      }
      case "`user_id`":{
        return user_id;
      }
      case "`Dynamic_id`":{
        return Dynamic_id;
      }
      case "`Dynamic_content`":{
        return Dynamic_content;
      }
      case "`pinglun_id`":{
        return pinglun_id;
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
  public final void updateAutoIncrement(Comment_draft2 model, Number id) {
    // Stores the key SQLite generated on insert into the long field.
    model.id = id.longValue();
  }

  @Override
  public final Number getAutoIncrementingId(Comment_draft2 model) {
    // Reports 0 for a model that was never saved, since that is the field's default.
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
    return "`Comment_draft2`";
  }

  @Override
  public final void bindToInsertValues(ContentValues values, Comment_draft2 model) {
    // id is omitted here so that AUTOINCREMENT assigns it; bindToContentValues prepends id when
    // the whole row is needed.
    values.put("`user_id`",model.user_id);
    values.put("`Dynamic_id`",model.Dynamic_id);
    values.put("`Dynamic_content`",model.Dynamic_content);
    values.put("`pinglun_id`",model.pinglun_id);
    values.put("`img`",model.img);
  }

  @Override
  public final void bindToContentValues(ContentValues values, Comment_draft2 model) {
    values.put("`id`",model.id);
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, Comment_draft2 model,
      int start) {
    // Indexes count from start. With start 0 the five text columns fill the five placeholders of
    // getInsertStatementQuery. With start 1 from bindToStatement they move to 2 through 6, leaving
    // 1 for id.
    statement.bindStringOrNull(start + 1,model.user_id);
    statement.bindStringOrNull(start + 2,model.Dynamic_id);
    statement.bindStringOrNull(start + 3,model.Dynamic_content);
    statement.bindStringOrNull(start + 4,model.pinglun_id);
    statement.bindStringOrNull(start + 5,model.img);
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, Comment_draft2 model) {
    // Placeholder 1 in getCompiledStatementQuery is id, which is why the insert binder is called
    // with an offset of 1.
    statement.bindLong(1,model.id);
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, Comment_draft2 model) {
    // getUpdateStatementQuery has seven placeholders. 1 rewrites id, 2 to 6 set the text columns,
    // and 7 is the WHERE id. Both ends get the same value, so for id 12 the row with key 12 is
    // updated and keeps key 12.
    statement.bindLong(1,model.id);
    statement.bindStringOrNull(2,model.user_id);
    statement.bindStringOrNull(3,model.Dynamic_id);
    statement.bindStringOrNull(4,model.Dynamic_content);
    statement.bindStringOrNull(5,model.pinglun_id);
    statement.bindStringOrNull(6,model.img);
    statement.bindLong(7,model.id);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, Comment_draft2 model) {
    statement.bindLong(1,model.id);
  }

  @Override
  public final boolean exists(Comment_draft2 model, DatabaseWrapper wrapper) {
    // A model with id 0 or below is reported absent straight away, with no query. A positive id
    // runs a COUNT restricted by getPrimaryConditionClause.
    return model.id > 0 && SQLite.selectCountOf()
    .from(Comment_draft2.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
 }

  @Override
  public final OperatorGroup getPrimaryConditionClause(Comment_draft2 model) {
    OperatorGroup clause = OperatorGroup.clause();
    // The clause holds only the id comparison, so two rows with equal text but different ids are
    // never confused.
    clause.and(id.eq(model.id));
    return clause;
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `Comment_draft2`(`user_id`,`Dynamic_id`,`Dynamic_content`,`pinglun_id`,`img`) VALUES (?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `Comment_draft2` SET `id`=?,`user_id`=?,`Dynamic_id`=?,`Dynamic_content`=?,`pinglun_id`=?,`img`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `Comment_draft2` WHERE `id`=?";
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS keeps an existing table and its rows when the creation query is run again.
    return "CREATE TABLE IF NOT EXISTS `Comment_draft2`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `user_id` TEXT, `Dynamic_id` TEXT, `Dynamic_content` TEXT, `pinglun_id` TEXT, `img` TEXT)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `Comment_draft2`(`id`,`user_id`,`Dynamic_id`,`Dynamic_content`,`pinglun_id`,`img`) VALUES (?,?,?,?,?,?)";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, Comment_draft2 model) {
    // Missing or null columns fall back to defaults, 0 for id and null for strings, so a narrower
    // select still loads without an error.
    model.id = cursor.getLongOrDefault("id");
    model.user_id = cursor.getStringOrDefault("user_id");
    model.Dynamic_id = cursor.getStringOrDefault("Dynamic_id");
    model.Dynamic_content = cursor.getStringOrDefault("Dynamic_content");
    model.pinglun_id = cursor.getStringOrDefault("pinglun_id");
    model.img = cursor.getStringOrDefault("img");
  }

  @Override
  public final ModelSaver<Comment_draft2> createSingleModelSaver() {
    // The autoincrement saver performs the id-less insert and passes the new row id to
    // updateAutoIncrement.
    return new AutoIncrementModelSaver<>();
  }

  @Override
  public final Comment_draft2 newInstance() {
    return new Comment_draft2();
  }
}
