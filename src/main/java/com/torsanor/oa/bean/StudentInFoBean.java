/*
 * Models a student record as two parts: a detailed profile and a list of group id/name pairs. The
 * profile carries contact and identity strings, int status fields, lists of photo and document
 * strings, and three lists of nested detail entries for fees, projects and group settings. The
 * Gson annotation on tryX shows the tree is read by Gson, and under Gson's default naming each
 * other field takes the JSON key equal to its own name, so renaming a field changes which key it
 * reads. Every class implements Serializable, and accessors only store and return references,
 * without checks.
 */
package com.torsanor.oa.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The outer type holds only the two parts and has no logic. Its name differs from the nested
 * StudentInfoBean only in letter case, so imports and references must use the exact casing.
 */
public class StudentInFoBean implements Serializable {


    /**
     * Either part can be null on its own, when it is absent from the input or never set, so
     * callers reading fields through student_info must check it first.
     */
    private StudentInfoBean student_info;
    /**
     * Each entry is a group id and name. Duplicates are not filtered here, and the list keeps the
     * order in which it was supplied, since it is stored as given.
     */
    private List<StudentGroupInfoBean> student_group_info;

    public StudentInfoBean getStudent_info() {
        return student_info;
    }

    public void setStudent_info(StudentInfoBean student_info) {
        this.student_info = student_info;
    }

    public List<StudentGroupInfoBean> getStudent_group_info() {
        return student_group_info;
    }

    public void setStudent_group_info(List<StudentGroupInfoBean> student_group_info) {
        this.student_group_info = student_group_info;
    }

    /**
     * Holds one student's profile. When Gson builds it through the implicit no-arg constructor,
     * keys missing from the JSON leave int fields at 0 and reference fields at null, so for type,
     * valid, tryX, flag and flag2 a 0 looks the same as a missing value.
     */
    public static class StudentInfoBean implements Serializable {
        private int student_id;
        private String name;
        private String nickname;
        private String sex;
        private String province_det;

        /**
         * type, valid, flag and flag2 are raw ints: this class has no constants or range checks,
         * so whatever value the source sends is stored as is.
         */
        private int type;
        private String belong_admin;
        private String password;
        private String mobile;
        private String qq;
        private String email;
        private String idcard;
        private String remark;
        private int valid;
        /**
         * "try" is a Java keyword and cannot be a field name, so the field is called tryX and this
         * annotation makes Gson read and write it under the JSON key "try".
         */
        @SerializedName("try")
        private int tryX;
        private String emergency_contact;
        /**
         * other_file is a single String, unlike the list-typed document fields below, so a JSON
         * array under this key makes Gson fail to parse the record instead of being turned into a
         * string.
         */
        private String other_file;
        /**
         * add_time is kept as an unparsed String, so whatever date format the source sends is what
         * callers get, and any date comparison needs a parser that also handles null.
         */
        private String add_time;
        private int flag;
        private int flag2;
        /**
         * These photo and document fields are lists of strings. A null list means the key was
         * missing or null, while an empty list means the source sent an empty array, so callers
         * need to handle both.
         */
        private List<String> blue_passport_photo;
        private List<String> diploma_photo;
        private List<String> front_idcard_photo;
        private List<String> reverse_idcard_photo;
        private List<String> agreement;
        private List<String> payment_document;
        private List<String> category;
        /**
         * Three nested detail lists whose element types are defined below. Gson fills them element
         * by element using the declared generic type of each field.
         */
        private List<FeeDetBean> feeDet;
        private List<ProjectDetBean> projectDet;
        private List<GroupNameDetBean> groupNameDet;

        public int getStudent_id() {
            return student_id;
        }

        public void setStudent_id(int student_id) {
            this.student_id = student_id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getProvince_det() {
            return province_det;
        }

        public void setProvince_det(String province_det) {
            this.province_det = province_det;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getBelong_admin() {
            return belong_admin;
        }

        public void setBelong_admin(String belong_admin) {
            this.belong_admin = belong_admin;
        }

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getQq() {
            return qq;
        }

        public void setQq(String qq) {
            this.qq = qq;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getIdcard() {
            return idcard;
        }

        public void setIdcard(String idcard) {
            this.idcard = idcard;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public int getValid() {
            return valid;
        }

        public void setValid(int valid) {
            this.valid = valid;
        }

        /**
         * The Java accessors keep the name tryX; only the JSON key differs, so code must call
         * getTryX and will find no accessor named after "try".
         */
        public int getTryX() {
            return tryX;
        }

        public void setTryX(int tryX) {
            this.tryX = tryX;
        }

        public String getEmergency_contact() {
            return emergency_contact;
        }

        public void setEmergency_contact(String emergency_contact) {
            this.emergency_contact = emergency_contact;
        }

        public String getOther_file() {
            return other_file;
        }

        public void setOther_file(String other_file) {
            this.other_file = other_file;
        }

        public String getAdd_time() {
            return add_time;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        public int getFlag() {
            return flag;
        }

        public void setFlag(int flag) {
            this.flag = flag;
        }

        public int getFlag2() {
            return flag2;
        }

        public void setFlag2(int flag2) {
            this.flag2 = flag2;
        }

        public List<String> getBlue_passport_photo() {
            return blue_passport_photo;
        }

        public void setBlue_passport_photo(List<String> blue_passport_photo) {
            this.blue_passport_photo = blue_passport_photo;
        }

        public List<String> getDiploma_photo() {
            return diploma_photo;
        }

        public void setDiploma_photo(List<String> diploma_photo) {
            this.diploma_photo = diploma_photo;
        }

        public List<String> getFront_idcard_photo() {
            return front_idcard_photo;
        }

        public void setFront_idcard_photo(List<String> front_idcard_photo) {
            this.front_idcard_photo = front_idcard_photo;
        }

        public List<String> getReverse_idcard_photo() {
            return reverse_idcard_photo;
        }

        public void setReverse_idcard_photo(List<String> reverse_idcard_photo) {
            this.reverse_idcard_photo = reverse_idcard_photo;
        }

        public List<String> getAgreement() {
            return agreement;
        }

        public void setAgreement(List<String> agreement) {
            this.agreement = agreement;
        }

        public List<String> getPayment_document() {
            return payment_document;
        }

        public void setPayment_document(List<String> payment_document) {
            this.payment_document = payment_document;
        }

        public List<String> getCategory() {
            return category;
        }

        public void setCategory(List<String> category) {
            this.category = category;
        }

        /**
         * Returns the stored list itself, not a copy, so adding or removing entries through it
         * changes this profile.
         */
        public List<ProjectDetBean> getProjectDet() {
            return projectDet;
        }

        public void setProjectDet(List<ProjectDetBean> projectDet) {
            this.projectDet = projectDet;
        }

        public List<FeeDetBean> getFeeDet() {
            return feeDet;
        }

        public void setFeeDet(List<FeeDetBean> feeDet) {
            this.feeDet = feeDet;
        }

        /**
         * An element can itself be null if the JSON array holds a null, so loops over this list
         * need a null check on each entry as well as on the list.
         */
        public List<GroupNameDetBean> getGroupNameDet() {
            return groupNameDet;
        }

        public void setGroupNameDet(List<GroupNameDetBean> groupNameDet) {
            this.groupNameDet = groupNameDet;
        }

        /**
         * Settings for one group entry, with paired junior_ and regular_ fields for major, school,
         * admission teacher and batch. Each is a separate string, and nothing here keeps a pair
         * consistent.
         */
        public static class GroupNameDetBean implements Serializable {

            /**
             * Field names mix snake_case and camelCase, and under default Gson naming each one is
             * matched to a JSON key spelled exactly the same way.
             */
            private String created_date;
            private String company_name;
            private String platform;
            private String junior_major_name;
            private String regular_major_name;
            private String junior_enrollmt_school;
            private String regular_enrollmt_school;
            private String junior_admission_teacher;
            /**
             * Under default Gson naming this field reads the key regular_admission_teache exactly
             * as spelled, and its accessors use the same spelling, so it differs from
             * junior_admission_teacher in both its key and its method names.
             */
            private String regular_admission_teache;
            private String juniorBatch;
            private String regularBatch;
            private String arrangement;
            private String groupParametersName;
            private String parentName;
            /**
             * A list of boxed Integers, so entries can be null, and unboxing such an entry into an
             * int throws NullPointerException when the source sends null inside the array.
             */
            private List<Integer> extIds;

            public String getParentName() {
                return parentName;
            }

            public void setParentName(String parentName) {
                this.parentName = parentName;
            }

            public String getGroupParametersName() {
                return groupParametersName;
            }

            public void setGroupParametersName(String groupParametersName) {
                this.groupParametersName = groupParametersName;
            }

            public String getJuniorBatch() {
                return juniorBatch;
            }

            public void setJuniorBatch(String juniorBatch) {
                this.juniorBatch = juniorBatch;
            }

            public String getRegularBatch() {
                return regularBatch;
            }

            public void setRegularBatch(String regularBatch) {
                this.regularBatch = regularBatch;
            }

            public String getArrangement() {
                return arrangement;
            }

            public void setArrangement(String arrangement) {
                this.arrangement = arrangement;
            }

            public String getJunior_major_name() {
                return junior_major_name;
            }

            public void setJunior_major_name(String junior_major_name) {
                this.junior_major_name = junior_major_name;
            }

            public String getRegular_major_name() {
                return regular_major_name;
            }

            public void setRegular_major_name(String regular_major_name) {
                this.regular_major_name = regular_major_name;
            }

            public String getPlatform() {
                return platform;
            }

            public void setPlatform(String platform) {
                this.platform = platform;
            }

            public String getCompany_name() {
                return company_name;
            }

            public void setCompany_name(String company_name) {
                this.company_name = company_name;
            }

            public String getCreated_date() {
                return created_date;
            }

            public void setCreated_date(String created_date) {
                this.created_date = created_date;
            }

            public String getJunior_enrollmt_school() {
                return junior_enrollmt_school;
            }

            public void setJunior_enrollmt_school(String junior_enrollmt_school) {
                this.junior_enrollmt_school = junior_enrollmt_school;
            }

            public String getRegular_enrollmt_school() {
                return regular_enrollmt_school;
            }

            public void setRegular_enrollmt_school(String regular_enrollmt_school) {
                this.regular_enrollmt_school = regular_enrollmt_school;
            }

            public String getJunior_admission_teacher() {
                return junior_admission_teacher;
            }

            public void setJunior_admission_teacher(String junior_admission_teacher) {
                this.junior_admission_teacher = junior_admission_teacher;
            }

            public String getRegular_admission_teache() {
                return regular_admission_teache;
            }

            public void setRegular_admission_teache(String regular_admission_teache) {
                this.regular_admission_teache = regular_admission_teache;
            }

            /**
             * Returns the stored list by reference, so adding to it changes the bean; it returns
             * null when the key was absent.
             */
            public List<Integer> getExtIds() {
                return extIds;
            }

            public void setExtIds(List<Integer> extIds) {
                this.extIds = extIds;
            }
        }

        /**
         * One fee entry. The amounts are ints, so they hold whole numbers only, and under Gson a
         * fractional value such as 12.5 in the JSON makes parsing of the whole record fail rather
         * than being rounded.
         */
        public static class FeeDetBean implements Serializable {

            /**
             * payfee_date is a String with no parsing, so its format is whatever the source sends,
             * and any date arithmetic needs a parser that handles null.
             */
            private String payfee_date;
            private String pay_name;
            /**
             * Each of the eight fee ints has an _ext partner, for example first_pay with
             * first_pay_ext. The two are stored separately and no relation between them is
             * computed here, and a caller that sums them should note that int addition wraps past
             * 2147483647 to a negative number without error.
             */
            private int first_pay;
            private int first_pay_ext;
            private String pay_name_first;
            /**
             * periods is a bare int stored next to the String fenqi_way. A caller that divides an
             * amount by periods must guard against 0, which is also what a missing key leaves; for
             * example, 3000 / 0 throws ArithmeticException.
             */
            private int periods;
            private String fenqi_way;
            private int teach_fee_ext;
            private int unified_fee_ext;
            private String payFeeParametersName;
            /**
             * payFeeParametersName and parentName are plain names: this class holds no id linking
             * the entry to the parent it names.
             */
            private String parentName;
            private int teach_fee;
            private int tuition_fee;
            private int tuition_fee_ext;
            private int tuition_fee_second;
            private int tuition_fee_second_ext;
            private int train_fee;
            private int train_fee_ext;
            private int service_fee;
            private int service_fee_ext;
            private int unified_fee;
            private int picture_color_fee;
            private int picture_color_fee_ext;

            public int getService_fee_ext() {
                return service_fee_ext;
            }

            public void setService_fee_ext(int service_fee_ext) {
                this.service_fee_ext = service_fee_ext;
            }

            public int getTuition_fee_ext() {
                return tuition_fee_ext;
            }

            public void setTuition_fee_ext(int tuition_fee_ext) {
                this.tuition_fee_ext = tuition_fee_ext;
            }

            public int getTuition_fee_second_ext() {
                return tuition_fee_second_ext;
            }

            public void setTuition_fee_second_ext(int tuition_fee_second_ext) {
                this.tuition_fee_second_ext = tuition_fee_second_ext;
            }

            public int getTrain_fee_ext() {
                return train_fee_ext;
            }

            public void setTrain_fee_ext(int train_fee_ext) {
                this.train_fee_ext = train_fee_ext;
            }

            public int getPicture_color_fee_ext() {
                return picture_color_fee_ext;
            }

            public void setPicture_color_fee_ext(int picture_color_fee_ext) {
                this.picture_color_fee_ext = picture_color_fee_ext;
            }

            public int getTeach_fee_ext() {
                return teach_fee_ext;
            }

            public void setTeach_fee_ext(int teach_fee_ext) {
                this.teach_fee_ext = teach_fee_ext;
            }

            public int getUnified_fee_ext() {
                return unified_fee_ext;
            }

            public void setUnified_fee_ext(int unified_fee_ext) {
                this.unified_fee_ext = unified_fee_ext;
            }

            public int getFirst_pay_ext() {
                return first_pay_ext;
            }

            public void setFirst_pay_ext(int first_pay_ext) {
                this.first_pay_ext = first_pay_ext;
            }

            public String getParentName() {
                return parentName;
            }

            public void setParentName(String parentName) {
                this.parentName = parentName;
            }

            public String getPayFeeParametersName() {
                return payFeeParametersName;
            }

            public void setPayFeeParametersName(String payFeeParametersName) {
                this.payFeeParametersName = payFeeParametersName;
            }

            public int getTeach_fee() {
                return teach_fee;
            }

            public void setTeach_fee(int teach_fee) {
                this.teach_fee = teach_fee;
            }

            public int getUnified_fee() {
                return unified_fee;
            }

            public void setUnified_fee(int unified_fee) {
                this.unified_fee = unified_fee;
            }

            public int getService_fee() {
                return service_fee;
            }

            public void setService_fee(int service_fee) {
                this.service_fee = service_fee;
            }

            public int getTuition_fee() {
                return tuition_fee;
            }

            public void setTuition_fee(int tuition_fee) {
                this.tuition_fee = tuition_fee;
            }

            public int getTuition_fee_second() {
                return tuition_fee_second;
            }

            public void setTuition_fee_second(int tuition_fee_second) {
                this.tuition_fee_second = tuition_fee_second;
            }

            public int getTrain_fee() {
                return train_fee;
            }

            public void setTrain_fee(int train_fee) {
                this.train_fee = train_fee;
            }

            public int getPicture_color_fee() {
                return picture_color_fee;
            }

            public void setPicture_color_fee(int picture_color_fee) {
                this.picture_color_fee = picture_color_fee;
            }

            public String getPayfee_date() {
                return payfee_date;
            }

            public void setPayfee_date(String payfee_date) {
                this.payfee_date = payfee_date;
            }

            public String getPay_name() {
                return pay_name;
            }

            public void setPay_name(String pay_name) {
                this.pay_name = pay_name;
            }

            public int getFirst_pay() {
                return first_pay;
            }

            public void setFirst_pay(int first_pay) {
                this.first_pay = first_pay;
            }

            public String getPay_name_first() {
                return pay_name_first;
            }

            public void setPay_name_first(String pay_name_first) {
                this.pay_name_first = pay_name_first;
            }

            public int getPeriods() {
                return periods;
            }

            public void setPeriods(int periods) {
                this.periods = periods;
            }

            public String getFenqi_way() {
                return fenqi_way;
            }

            public void setFenqi_way(String fenqi_way) {
                this.fenqi_way = fenqi_way;
            }
        }

        /**
         * Pairs one name string with a list of group names. The list is returned by reference like
         * the others, and its entries are strings, not the int ids used in StudentGroupInfoBean.
         */
        public static class ProjectDetBean implements Serializable {
            private String enterProjectParametersName;
            private List<String> student_group_name;

            public String getEnterProjectParametersName() {
                return enterProjectParametersName;
            }

            public void setEnterProjectParametersName(String enterProjectParametersName) {
                this.enterProjectParametersName = enterProjectParametersName;
            }

            public List<String> getStudent_group_name() {
                return student_group_name;
            }

            public void setStudent_group_name(List<String> student_group_name) {
                this.student_group_name = student_group_name;
            }
        }
    }

    /**
     * A minimal id-and-name pair for a group. group_id is 0 when it was never set or was missing,
     * so a 0 id cannot be told apart from a missing one.
     */
    public static class StudentGroupInfoBean implements Serializable {

        private int group_id;
        private String group_name;

        public int getGroup_id() {
            return group_id;
        }

        public void setGroup_id(int group_id) {
            this.group_id = group_id;
        }

        /**
         * The name and the id are set separately, and nothing here checks that a name matches its
         * id.
         */
        public String getGroup_name() {
            return group_name;
        }

        public void setGroup_name(String group_name) {
            this.group_name = group_name;
        }
    }
}
