package app.pager;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Maps between positions in a flat list and positions inside typed sections. Each section has an
 * optional header row and a member count that counts only while the section is expanded. Callers
 * add sections with addSection, keep the returned index, and set counts and flags through that
 * index. countItems and the two conversions walk the sections in order on every call.
 */
public class SectionList {
    /**
     * The order of addition is the display order. The index returned by addSection addresses this
     * list.
     */
    ArrayList sections = new ArrayList();

    public SectionList() {
    }

    /**
     * A new section starts with a visible header, expanded, and no members.
     */
    public int addSection(int type) {
        Section section = new Section(type);
        sections.add(section);
        return sections.size() - 1;
    }

    /**
     * For example, sections (header, 3 expanded) and (header, 5 collapsed) give 1+3+1 = 5.
     */
    public int countItems() {
        int out = 0;
        Iterator sectionIterator = sections.iterator();

        while(sectionIterator.hasNext()) {
            Section section = (Section)sectionIterator.next();
            if (section.headerVisible) {
                ++out;
            }

            if (section.expanded) {
                out += section.memberCount;
            }
        }

        return out;
    }

    /**
     * Matches the first section with the same type and counts only the members of earlier
     * sections, ignoring headers and the expanded flag. With A(header, 2) and B(header, 3), flat 4
     * becomes (B, 0), which returns 2+0 = 2.
     */
    public int toFlatPosition(int position) {
        SectionPosition secPos = toSectionPosition(position);
        int index = 0;

        for(Iterator iterator = sections.iterator(); iterator.hasNext(); ) {
            Section section = (Section) iterator.next();
            if (section.type == secPos.type) {
                return index + secPos.offset;
            }
            index += section.memberCount;
        }

        throw new RuntimeException("position too big " + position);
    }

    /**
     * A visible header is consumed first, so landing on a header leaves -1, which is below
     * memberCount. Flat 0 with a visible header therefore returns offset -1. Throws when the
     * position lies past the last row.
     */
    public SectionPosition toSectionPosition(int flatPosition) {
        Iterator section = this.sections.iterator();

        while(section.hasNext()) {
            Section s = (Section)section.next();
            if (s.headerVisible) {
                --flatPosition;
            }

            int memberCount;
            if (s.expanded) {
                memberCount = s.memberCount;
            } else {
                memberCount = 0;
            }

            if (flatPosition < memberCount) {
                return new SectionPosition(s.type, flatPosition);
            }

            flatPosition -= memberCount;
        }

        throw new RuntimeException("position too big " + flatPosition);
    }

    /**
     * The index comes from addSection. An index out of range throws from ArrayList.get.
     */
    public void setMemberCount(int index, int memberCount) {
        ((Section)this.sections.get(index)).memberCount = memberCount;
    }

    public void setExpanded(int index, boolean expanded) {
        ((Section)sections.get(index)).expanded = expanded;
    }

    public void setHeaderVisible(int index, boolean visible) {
        ((Section)sections.get(index)).headerVisible = visible;
    }

    /**
     * Holds the mutable state of one section, changed only through the index setters.
     */
    static class Section {
        final int type;
        boolean headerVisible;
        boolean expanded;
        int memberCount;

        public Section(int type) {
            this.type = type;
            this.headerVisible = true;
            this.expanded = true;
            this.memberCount = 0;
        }

        public String toString() {
            return "type=" + this.type + "," + "headerVisible=" + this.headerVisible + "," + "expanded=" + this.expanded + "," + "members=" + this.memberCount;
        }
    }

    /**
     * type names the section, and offset is the row within it. -1 means the header row.
     */
    public static class SectionPosition {
        public final int type;
        public final int offset;

        public SectionPosition(int type, int offset) {
            this.type = type;
            this.offset = offset;
        }

    }
}
