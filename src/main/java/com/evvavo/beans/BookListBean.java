/*
 * Carries six String values for one book entry through getter and setter pairs. RecommendBookBean
 * has the same fields and accessor names, but the two classes share no type, so code written for
 * one will not accept the other.
 */
package com.evvavo.beans;

public class BookListBean {
    /**
     * equals is not overridden, so two instances holding the same bookID are unequal unless they
     * are the same object. Code that removes duplicates must compare the IDs itself.
     */
    private String bookID  ;//书ID
    private String bookName  ;//书名
    private String bookRemark  ;//书备注
    private String bookAuthor  ;//书作者
    /**
     * The small and large image values are independent strings. Setting one never fills in the
     * other, so a reader may get null for either.
     */
    private String bookImageMin  ;//书图片小图
    private String bookImageMax  ;//书图片大图

    public String getBookID() {
        return bookID;
    }

    public void setBookID(String bookID) {
        this.bookID = bookID;
    }

    public String getBookName() {
        return bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public String getBookRemark() {
        return bookRemark;
    }

    public void setBookRemark(String bookRemark) {
        this.bookRemark = bookRemark;
    }

    public String getBookAuthor() {
        return bookAuthor;
    }

    public void setBookAuthor(String bookAuthor) {
        this.bookAuthor = bookAuthor;
    }

    public String getBookImageMin() {
        return bookImageMin;
    }

    public void setBookImageMin(String bookImageMin) {
        this.bookImageMin = bookImageMin;
    }

    public String getBookImageMax() {
        return bookImageMax;
    }

    public void setBookImageMax(String bookImageMax) {
        this.bookImageMax = bookImageMax;
    }
}
