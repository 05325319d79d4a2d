package com.dortavel.parser;

import java.io.Serializable;
import java.util.List;

/**
 * The class sessions of one date, as the class screens group them.
 */
public class SessionModal implements Serializable {
    public String entryDate;
    public List<Sessions> sessions;

    public void setEntryDate(String entryDate) {
        this.entryDate = entryDate;
    }

    public List<Sessions> getSessions() {
        return sessions;
    }

    public void setSessions(List<Sessions> sessions) {
        this.sessions = sessions;
    }
}
