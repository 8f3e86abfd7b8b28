/*
 * Holds the address-book response as plain objects: a recursive tree of ChildrenBean nodes, each
 * listing sub-departments and HummanListBean people, beside a flat SeeDataBean list. Tree nodes
 * and their people write themselves to a Parcel field by field and rebuild through their CREATOR,
 * so a whole subtree travels as one Parcelable. SeeDataBean is not Parcelable and exposes getters
 * only.
 */
package com.torsanor.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Address book: count is the number of people in the organisation, departmentList the department
 * tree (each node with its sub-departments and its people), seeData the flat list of people the
 * user may search. The tree nodes are Parcelable so DeptFragment can pass a level in its
 * arguments.
 */
public class AddressBean {

    /**
     * count : 120
     * departmentList : [{"name":"教务部","count":12,"children":[...],"hummanList":[{"admin_id":2,"user_name":"张三","head_pic":"..."}]}]
     * seeData : [{"admin_id":2,"user_name":"张三","head_pic":"...","mobile":"13800000000","belong_organ":"..."}]
     */

    private int count;
    /**
     * Top level of the tree; each entry's getChildren() leads to the next level down.
     */
    private List<ChildrenBean> departmentList;
    private List<SeeDataBean> seeData;

    public int getCount() {
        return count;
    }

    public List<ChildrenBean> getDepartmentList() {
        return departmentList;
    }

    public List<SeeDataBean> getSeeData() {
        return seeData;
    }

    public static class ChildrenBean implements Parcelable {

        private String name;
        private int count;
        private List<ChildrenBean> children;
        private List<HummanListBean> hummanList;

        public ChildrenBean() {
        }

        /**
         * Reads in exactly the order writeToParcel writes: name, count, children, people; changing
         * one side without the other misreads every following field.
         */
        protected ChildrenBean(Parcel in) {
            name = in.readString();
            count = in.readInt();
            // Recurses through CREATOR for each child, so the parcelled tree is as deep as the
            // department tree.
            children = in.createTypedArrayList(ChildrenBean.CREATOR);
            hummanList = in.createTypedArrayList(HummanListBean.CREATOR);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(name);
            dest.writeInt(count);
            // A null list is written as length -1 and read back as null, so null children survive
            // the round trip.
            dest.writeTypedList(children);
            dest.writeTypedList(hummanList);
        }

        @Override
        public int describeContents() {
            // 0 because no file descriptors are written.
            return 0;
        }

        /**
         * The Parcelable framework needs this public static CREATOR to rebuild nodes; the
         * constructor above also passes it to createTypedArrayList for the nested children.
         */
        public static final Creator<ChildrenBean> CREATOR = new Creator<ChildrenBean>() {
            @Override
            public ChildrenBean createFromParcel(Parcel in) {
                return new ChildrenBean(in);
            }

            @Override
            public ChildrenBean[] newArray(int size) {
                return new ChildrenBean[size];
            }
        };

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getCount() {
            return count;
        }

        public List<ChildrenBean> getChildren() {
            return children;
        }

        public List<HummanListBean> getHummanList() {
            return hummanList;
        }

        public static class HummanListBean implements Parcelable {

            private int admin_id;
            private String user_name;
            private String head_pic;

            public HummanListBean() {
            }

            /**
             * Field order int, string, string must match writeToParcel below.
             */
            protected HummanListBean(Parcel in) {
                admin_id = in.readInt();
                user_name = in.readString();
                head_pic = in.readString();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(admin_id);
                dest.writeString(user_name);
                dest.writeString(head_pic);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Used by ChildrenBean's Parcel constructor to rebuild each node's people list.
             */
            public static final Creator<HummanListBean> CREATOR = new Creator<HummanListBean>() {
                @Override
                public HummanListBean createFromParcel(Parcel in) {
                    return new HummanListBean(in);
                }

                @Override
                public HummanListBean[] newArray(int size) {
                    return new HummanListBean[size];
                }
            };

            public int getAdmin_id() {
                return admin_id;
            }

            public String getUser_name() {
                return user_name;
            }

            public String getHead_pic() {
                return head_pic;
            }
        }
    }

    /**
     * Flat search list; not Parcelable, so unlike the tree nodes it cannot be put into Bundle
     * arguments as is.
     */
    public static class SeeDataBean {

        private int admin_id;
        private String user_name;
        private String head_pic;
        private String mobile;
        private String belong_organ;

        public int getAdmin_id() {
            return admin_id;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getHead_pic() {
            return head_pic;
        }

        public String getMobile() {
            return mobile;
        }

        public String getBelong_organ() {
            return belong_organ;
        }
    }
}
