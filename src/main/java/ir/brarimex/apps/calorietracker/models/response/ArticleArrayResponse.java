/*
 * Models a response that carries a status code, an article count and a list of Blog articles, each
 * read and written through plain accessors.
 */
package ir.brarimex.apps.calorietracker.models.response;

import ir.brarimex.apps.calorietracker.models.Blog;

import java.util.ArrayList;

public class ArticleArrayResponse {
    private int status;
    /**
     * count : 6
     * status : 1
     * articles : {item1,item2,...}
     */

    private int count;
    /**
     * Nothing here ties count to articles.size(), so the two values can disagree.
     */
    private ArrayList<Blog> articles;


    public ArrayList<Blog> getArticles() {
        return articles;
    }

    public int getCount() {
        return count;
    }

    public int getStatus() {
        return status;
    }

    public void setArticles(ArrayList<Blog> articles) {
        this.articles = articles;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setStatus(int status) {
        this.status = status;
    }


}
