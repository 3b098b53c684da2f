/*
 * Maps the User model to the SQLite table User for DBFlow. It provides column properties for
 * queries, binds model fields into ContentValues and prepared statements, reads rows back from a
 * cursor, and supplies the SQL text for create, insert, update and delete. id is an autoincrement
 * primary key, and createSingleModelSaver returns DBFlow's AutoIncrementModelSaver, which uses the
 * four-column insert. Each bind method fills placeholders in the order of its matching query
 * string. exists and getPrimaryConditionClause identify a row by id alone.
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
 * DBFlow adapter for User. It has the same column order rule as its creation query, with
 * the four text columns user_id, token, nickname, avatar after id.
 */
public final class User_Table extends ModelAdapter<User> {

  /**
   * Primary Key
   */
  public static final Property<Long> id = new Property<>(User.class, "id");

  public static final Property<String> user_id = new Property<>(User.class, "user_id");

  public static final Property<String> token = new Property<>(User.class, "token");

  public static final Property<String> nickname = new Property<>(User.class, "nickname");

  public static final Property<String> avatar = new Property<>(User.class, "avatar");

  /**
   * Same order as the creation query. getAllColumnProperties hands out this same static array.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id, user_id, token, nickname, avatar};

  public User_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<User> getModelClass() {
    return User.class;
  }

  @Override
  public final String getTableName() {
    return "`User`";
  }

  @Override
  public final User newInstance() {
    return new User();
  }

  @Override
  public final Property getProperty(String name) {
    // quoteIfNeeded adds backticks to a bare name, so both id and `id` match a case; any other
    // name throws IllegalArgumentException.
    name = QueryBuilder.quoteIfNeeded(name);
    switch(name) {
      case "`id`": {
        return id;
      }
      case "`user_id`": {
        return user_id;
      }
      case "`token`": {
        return token;
      }
      case "`nickname`": {
        return nickname;
      }
      case "`avatar`": {
        return avatar;
      }
      default:
      throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  @Override
  public final void updateAutoIncrement(User model, Number id) {
    // Receives the new row id after an insert; longValue turns whatever Number type arrives into
    // the long field.
    model.id = id.longValue();
  }

  @Override
  public final Number getAutoIncrementingId(User model) {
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
  public final void bindToInsertValues(ContentValues values, User model) {
    // id is left out, so SQLite assigns it through AUTOINCREMENT; bindToContentValues puts it in
    // front when a full row is wanted.
    values.put("`user_id`", model.user_id);
    values.put("`token`", model.token);
    values.put("`nickname`", model.nickname);
    values.put("`avatar`", model.avatar);
  }

  @Override
  public final void bindToContentValues(ContentValues values, User model) {
    values.put("`id`", model.id);
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, User model, int start) {
    // start is 0 for the four-placeholder insert query and 1 for the compiled query. For example,
    // avatar goes to 4 + 1 = 5 there, because id occupies 1.
    statement.bindStringOrNull(1 + start, model.user_id);
    statement.bindStringOrNull(2 + start, model.token);
    statement.bindStringOrNull(3 + start, model.nickname);
    statement.bindStringOrNull(4 + start, model.avatar);
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, User model) {
    statement.bindLong(1, model.id);
    // Matches getCompiledStatementQuery, whose first placeholder is id.
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, User model) {
    // Positions 1 to 5 fill the SET list of getUpdateStatementQuery and position 6 its WHERE. Both
    // id bindings use model.id, so the key itself never changes.
    statement.bindLong(1, model.id);
    statement.bindStringOrNull(2, model.user_id);
    statement.bindStringOrNull(3, model.token);
    statement.bindStringOrNull(4, model.nickname);
    statement.bindStringOrNull(5, model.avatar);
    statement.bindLong(6, model.id);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, User model) {
    // The single placeholder of getDeleteStatementQuery is the id.
    statement.bindLong(1, model.id);
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, User model) {
    // Columns are read by name, so their order in the cursor does not matter; the OrDefault
    // getters fall back to a default when a column is absent or null.
    model.id = cursor.getLongOrDefault("id");
    model.user_id = cursor.getStringOrDefault("user_id");
    model.token = cursor.getStringOrDefault("token");
    model.nickname = cursor.getStringOrDefault("nickname");
    model.avatar = cursor.getStringOrDefault("avatar");
  }

  @Override
  public final boolean exists(User model, DatabaseWrapper wrapper) {
    // An id of 0 or less counts as not stored, with no query. Otherwise a count query on the id
    // decides.
    return model.id > 0 && SQLite.selectCountOf()
    .from(User.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(User model) {
    OperatorGroup clause = OperatorGroup.clause();
    // One equality on id. Since SQLite AUTOINCREMENT ids start at 1, a model still at 0 matches no
    // row.
    clause.and(id.eq(model.id));
    return clause;
  }

  @Override
  public final ModelSaver<User> createSingleModelSaver() {
    return new AutoIncrementModelSaver<>();
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS makes this a no-op on an existing table, so a column change here does not
    // alter a table already created.
    return "CREATE TABLE IF NOT EXISTS `User`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `user_id` TEXT, `token` TEXT, `nickname` TEXT, `avatar` TEXT)";
  }

  @Override
  public final String getInsertStatementQuery() {
    // Without an id column, SQLite picks the next id, above the largest one the table has ever
    // used, because of AUTOINCREMENT.
    return "INSERT INTO `User`(`user_id`,`token`,`nickname`,`avatar`) VALUES (?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `User`(`id`,`user_id`,`token`,`nickname`,`avatar`) VALUES (?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // id appears in SET and in WHERE, both bound to model.id.
    return "UPDATE `User` SET `id`=?,`user_id`=?,`token`=?,`nickname`=?,`avatar`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `User` WHERE `id`=?";
  }
}
