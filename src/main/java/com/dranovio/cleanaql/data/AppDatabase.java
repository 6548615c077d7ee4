/*
 * Declares the Room database over eight entity tables. Each table has a DAO interface, and an
 * abstract getter exposes it. Room generates the implementations, and App builds the single
 * instance. Kotlin callers read the getters as properties, for example appDb.bookDao.
 */
package com.dranovio.cleanaql.data;

import androidx.room.Dao;
import androidx.room.Database;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.RoomDatabase;
import androidx.room.Update;

import com.dranovio.cleanaql.data.entities.Book;
import com.dranovio.cleanaql.data.entities.BookChapter;
import com.dranovio.cleanaql.data.entities.BookGroup;
import com.dranovio.cleanaql.data.entities.BookSource;
import com.dranovio.cleanaql.data.entities.HttpTTS;
import com.dranovio.cleanaql.data.entities.ReplaceRule;
import com.dranovio.cleanaql.data.entities.RssArticle;
import com.dranovio.cleanaql.data.entities.RssSource;

import java.util.List;

/**
 * Changing any entity's columns needs a higher version and a migration. Room checks the stored
 * schema on open and refuses a mismatch.
 */
@Database(entities = {RssSource.class, Book.class, BookGroup.class, HttpTTS.class, BookChapter.class,
        BookSource.class, RssArticle.class, ReplaceRule.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {

    public abstract RssSourceDao getRssSourceDao();
    public abstract BookDao getBookDao();
    public abstract BookGroupDao getBookGroupDao();
    public abstract HttpTTSDao getHttpTTSDao();
    public abstract BookChapterDao getBookChapterDao();
    public abstract BookSourceDao getBookSourceDao();
    public abstract RssArticleDao getRssArticleDao();
    public abstract ReplaceRuleDao getReplaceRuleDao();

    @Dao
    public interface RssSourceDao {
        @Query("SELECT * FROM rssSources")
        List<RssSource> getAll();
        /**
         * With REPLACE, inserting a row whose primary key already exists deletes the old row and
         * writes the new one.
         */
        @Insert(onConflict = OnConflictStrategy.REPLACE)
        void insert(RssSource... sources);
        /**
         * Delete matches rows by primary key only. Objects with no matching row are ignored.
         */
        @Delete
        void delete(RssSource... sources);
    }

    @Dao
    public interface BookDao {
        @Query("SELECT * FROM books")
        List<Book> getAll();
        @Insert(onConflict = OnConflictStrategy.REPLACE)
        void insert(Book... books);
    }

    @Dao
    public interface BookGroupDao {
        @Query("SELECT * FROM book_groups")
        List<BookGroup> getAll();
        @Insert(onConflict = OnConflictStrategy.REPLACE)
        void insert(BookGroup... groups);
        /**
         * Update matches by groupId. An object whose key is not in the table changes nothing.
         */
        @Update
        void update(BookGroup... groups);
    }

    @Dao
    public interface HttpTTSDao {
        @Query("SELECT * FROM httpTTS")
        List<HttpTTS> getAll();
        /**
         * Returns null when no row has this id.
         */
        @Query("SELECT * FROM httpTTS WHERE id = :id")
        HttpTTS get(long id);
        @Insert(onConflict = OnConflictStrategy.REPLACE)
        void insert(HttpTTS... engines);
    }

    @Dao
    public interface BookChapterDao {
        /**
         * Rows come in ascending index order; index is backquoted because it is an SQL keyword. A
         * null bookUrl matches nothing, since a comparison with NULL is never true, so the result
         * is an empty list.
         */
        @Query("SELECT * FROM chapters WHERE bookUrl = :bookUrl ORDER BY `index`")
        List<BookChapter> getChapterList(String bookUrl);
        @Insert(onConflict = OnConflictStrategy.REPLACE)
        void insert(BookChapter... chapters);
    }

    @Dao
    public interface BookSourceDao {
        @Query("SELECT * FROM book_sources")
        List<BookSource> getAll();
        @Insert(onConflict = OnConflictStrategy.REPLACE)
        void insert(BookSource... sources);
        /**
         * Writes every column of each given source over the row with the same url.
         */
        @Update
        void update(BookSource... sources);
    }

    @Dao
    public interface RssArticleDao {
        /**
         * Page n of size s needs offset n times s. For example, size 20 and offset 40 give the
         * 41st to 60th rows in rowid order.
         */
        @Query("SELECT * FROM rssArticles ORDER BY rowid LIMIT :size OFFSET :offset")
        List<RssArticle> getPage(int size, int offset);
        @Insert(onConflict = OnConflictStrategy.REPLACE)
        void insert(RssArticle... articles);
    }

    @Dao
    public interface ReplaceRuleDao {
        /**
         * Each group name appears once; rules with no group are left out.
         */
        @Query("SELECT DISTINCT `group` FROM replace_rules WHERE `group` IS NOT NULL")
        List<String> getGroups();
        /**
         * Sets the group to NULL on every rule in that group, so the name drops out of getGroups
         * while the rules stay. A null argument matches no row.
         */
        @Query("UPDATE replace_rules SET `group` = NULL WHERE `group` = :group")
        void clearGroup(String group);
        /**
         * A rule with id 0 gets a generated id; a nonzero id replaces the row with that id.
         */
        @Insert(onConflict = OnConflictStrategy.REPLACE)
        void insert(ReplaceRule... rules);
    }
}
