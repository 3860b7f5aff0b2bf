package com.selrofen.feel.data.local.model.database;

/**
 * Holder for a specialist row. The title is stored as its French label ("Aucun", "Thérapeute",
 * "Sophrologue", "Coach", "Autre"); a new specialist has none. isInformed is not stored:
 * DataManager.getSpecialist sets it to whether a row exists for the saved specialist id.
 */
public class Specialist {

    Integer id;
    String title = "Aucun";
    String name;
    String mail;
    String phone;

    public boolean isInformed = false;

    public Specialist() {
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMail() {
        return mail;
    }

    public void setMail(String mail) {
        this.mail = mail;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
