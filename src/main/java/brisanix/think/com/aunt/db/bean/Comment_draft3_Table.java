/*
 * Maps Comment_draft3 objects to and from the SQLite table `Comment_draft3`, which has an
 * autoincrementing long id and seven text columns. The static Property fields name the columns for
 * typed queries and getProperty. The bind methods copy model fields into ContentValues or prepared
 * statements, whose placeholder order must match the SQL strings returned at the end, and
 * loadFromCursor reads a row back. Inserts leave id out so the database assigns it, and
 * AutoIncrementModelSaver writes the new key back through updateAutoIncrement. Updates, deletes
 * and exists all find the row by id.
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

public final class Comment_draft3_Table extends ModelAdapter<Comment_draft3> {

  /**
   * Primary Key
   */
  public static final Property<Long> id = new Property<>(Comment_draft3.class, "id");

  public static final Property<String> user_id = new Property<>(Comment_draft3.class, "user_id");

  public static final Property<String> Dynamic_id = new Property<>(Comment_draft3.class, "Dynamic_id");

  public static final Property<String> Dynamic_content = new Property<>(Comment_draft3.class, "Dynamic_content");

  public static final Property<String> pinglun_id = new Property<>(Comment_draft3.class, "pinglun_id");

  public static final Property<String> hfid = new Property<>(Comment_draft3.class, "hfid");

  public static final Property<String> hfuid = new Property<>(Comment_draft3.class, "hfuid");

  public static final Property<String> img = new Property<>(Comment_draft3.class, "img");

  /**
   * The order here matches the column order of the CREATE TABLE and of the compiled insert, with
   * id first.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id, user_id, Dynamic_id, Dynamic_content, pinglun_id, hfid, hfuid, img};

  public Comment_draft3_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<Comment_draft3> getModelClass() {
    return Comment_draft3.class;
  }

  @Override
  public final String getTableName() {
    return "`Comment_draft3`";
  }

  @Override
  public final Comment_draft3 newInstance() {
    return new Comment_draft3();
  }

  @Override
  public final Property getProperty(String name) {
    // quoteIfNeeded wraps a bare name in backticks, so "hfid" and "`hfid`" both resolve to hfid.
    // Any other name, including one with different letter case, reaches the
    // IllegalArgumentException.
    switch (QueryBuilder.quoteIfNeeded(name)) {
      case "`id`":
        return id;
      case "`user_id`":
        return user_id;
      case "`Dynamic_id`":
        return Dynamic_id;
      case "`Dynamic_content`":
        return Dynamic_content;
      case "`pinglun_id`":
        return pinglun_id;
      case "`hfid`":
        return hfid;
      case "`hfuid`":
        return hfuid;
      case "`img`":
        return img;
      default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  @Override
  public final void updateAutoIncrement(Comment_draft3 model, Number id) {
    // Receives the row id generated by an insert; longValue turns whatever Number type the saver
    // passes into the long field.
    model.id = id.longValue();
  }

  @Override
  public final Number getAutoIncrementingId(Comment_draft3 model) {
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
  public final void bindToInsertValues(ContentValues values, Comment_draft3 model) {
    // Leaves id out so an insert through ContentValues lets the AUTOINCREMENT column choose the
    // key; bindToContentValues adds id when the whole row is wanted.
    values.put("`user_id`", model.user_id);
    values.put("`Dynamic_id`", model.Dynamic_id);
    values.put("`Dynamic_content`", model.Dynamic_content);
    values.put("`pinglun_id`", model.pinglun_id);
    values.put("`hfid`", model.hfid);
    values.put("`hfuid`", model.hfuid);
    values.put("`img`", model.img);
  }

  @Override
  public final void bindToContentValues(ContentValues values, Comment_draft3 model) {
    values.put("`id`", model.id);
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, Comment_draft3 model, int start) {
    // With start 0 the seven text fields fill placeholders 1 to 7 of getInsertStatementQuery;
    // bindStringOrNull binds SQL NULL for a null field.
    statement.bindStringOrNull(1 + start, model.user_id);
    statement.bindStringOrNull(2 + start, model.Dynamic_id);
    statement.bindStringOrNull(3 + start, model.Dynamic_content);
    statement.bindStringOrNull(4 + start, model.pinglun_id);
    statement.bindStringOrNull(5 + start, model.hfid);
    statement.bindStringOrNull(6 + start, model.hfuid);
    statement.bindStringOrNull(7 + start, model.img);
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, Comment_draft3 model) {
    // Slot 1 takes id, and start 1 shifts the text fields to slots 2 to 8, matching the eight
    // placeholders of getCompiledStatementQuery.
    statement.bindLong(1, model.id);
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, Comment_draft3 model) {
    // Placeholders 1 to 8 are the SET list in column order and 9 is the WHERE key; id is bound at
    // both ends, so the row keeps its key.
    statement.bindLong(1, model.id);
    statement.bindStringOrNull(2, model.user_id);
    statement.bindStringOrNull(3, model.Dynamic_id);
    statement.bindStringOrNull(4, model.Dynamic_content);
    statement.bindStringOrNull(5, model.pinglun_id);
    statement.bindStringOrNull(6, model.hfid);
    statement.bindStringOrNull(7, model.hfuid);
    statement.bindStringOrNull(8, model.img);
    statement.bindLong(9, model.id);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, Comment_draft3 model) {
    statement.bindLong(1, model.id);
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, Comment_draft3 model) {
    // Columns are read by name, so their position in the cursor does not matter.
    model.id = cursor.getLongOrDefault("id");
    model.user_id = cursor.getStringOrDefault("user_id");
    model.Dynamic_id = cursor.getStringOrDefault("Dynamic_id");
    model.Dynamic_content = cursor.getStringOrDefault("Dynamic_content");
    model.pinglun_id = cursor.getStringOrDefault("pinglun_id");
    model.hfid = cursor.getStringOrDefault("hfid");
    model.hfuid = cursor.getStringOrDefault("hfuid");
    model.img = cursor.getStringOrDefault("img");
  }

  @Override
  public final boolean exists(Comment_draft3 model, DatabaseWrapper wrapper) {
    // A model with an id of 0 or less has never received a generated key, so it is reported absent
    // without a query; otherwise a SELECT COUNT on the id clause decides.
    return model.id > 0 && SQLite.selectCountOf()
    .from(Comment_draft3.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(Comment_draft3 model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.id));
    return clause;
  }

  @Override
  public final ModelSaver<Comment_draft3> createSingleModelSaver() {
    // This saver uses the insert without id and copies the generated key back into the model.
    return new AutoIncrementModelSaver<>();
  }

  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `Comment_draft3`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `user_id` TEXT, `Dynamic_id` TEXT, `Dynamic_content` TEXT, `pinglun_id` TEXT, `hfid` TEXT, `hfuid` TEXT, `img` TEXT)";
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `Comment_draft3`(`user_id`,`Dynamic_id`,`Dynamic_content`,`pinglun_id`,`hfid`,`hfuid`,`img`) VALUES (?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `Comment_draft3`(`id`,`user_id`,`Dynamic_id`,`Dynamic_content`,`pinglun_id`,`hfid`,`hfuid`,`img`) VALUES (?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // The parameter order must stay in step with bindToUpdateStatement, including the second id
    // for the WHERE clause.
    return "UPDATE `Comment_draft3` SET `id`=?,`user_id`=?,`Dynamic_id`=?,`Dynamic_content`=?,`pinglun_id`=?,`hfid`=?,`hfuid`=?,`img`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `Comment_draft3` WHERE `id`=?";
  }
}
