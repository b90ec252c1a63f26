/*
 * A supplier's profile with the company id, name, avatar and description, followed by nodeList, a
 * list of named groups. The tree is two levels deep: each group has a type and children, and each
 * child is a SupplierContent item that adds its own type.
 */
package com.mivetro.model;

import java.util.List;

public class SupplierDetail {

    private String companyAvatar;
    private String companyId;
    private String companyName;
    private List<NodeListEntity> nodeList;
    private String supDesc;

    public String getCompanyAvatar() {
        return companyAvatar;
    }

    public String getCompanyId() {
        return companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public List<NodeListEntity> getNodeList() {
        return nodeList;
    }

    public String getSupDesc() {
        return supDesc;
    }

    public static class NodeListEntity {

        private List<ChildrenEntity> children;
        private String text;
        private int type;

        public List<ChildrenEntity> getChildren() {
            return children;
        }

        public String getText() {
            return text;
        }

        public int getType() {
            return type;
        }

        public static class ChildrenEntity extends SupplierContent {

            /**
             * This is the child's own type, separate from its group's type; SupplierContent has no
             * type of its own, so getType here reads only this field.
             */
            private int type;

            public int getType() {
                return type;
            }
        }
    }
}
