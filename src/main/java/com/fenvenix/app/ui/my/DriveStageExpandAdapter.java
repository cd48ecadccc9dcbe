/*
 * Expandable list adapter that groups driving exam records (DriveStage) by subject number and
 * shows one group per subject, with each exam attempt as a child row. setData rebuilds both the
 * subject items and the subject-to-stages map, and every getter reads them in reverse, so the
 * highest subject is the top group. Child rows can show pass/fail buttons. A button opens
 * showConfirmDialog, and the dialog's confirm listener reports the result through examListener,
 * which is the hosting context.
 */
package com.fenvenix.app.ui.my;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fenvenix.app.R;

import com.fenvenix.app.callback.ProgressListener;
import com.fenvenix.app.model.DriveStage;
import com.fenvenix.app.util.StringUtils;
import com.fenvenix.app.view.dialog.TwoButtonDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 科目分类
 */
public class DriveStageExpandAdapter extends BaseExpandableListAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Comes from casting the constructor's context, so that context must implement
     * ProgressListener or construction throws ClassCastException.
     */
    ProgressListener examListener;
    /**
     * Holds one entry per subject number from 0 to the largest subject seen, at index equal to the
     * subject.
     */
    private List<MyLearnLevelItem> items = new ArrayList<MyLearnLevelItem>();
    Map<Integer, List<DriveStage>> stagesBySubject = new HashMap<Integer, List<DriveStage>>(); // 根据科目把考试记录分类
    /**
     * When true, the pass/fail buttons are hidden on every child row.
     */
    private boolean editable = false;

    public DriveStageExpandAdapter(Context context, List<DriveStage> stages, boolean editable) {
        super();
        this.context = context;
        examListener = (ProgressListener) this.context;
        this.editable = editable;
        // setData runs before the inflater is assigned; this is fine because it only fills data
        // and notifies, and no view is built yet.
        setData(stages);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getGroupCount() {
        return items.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Group positions are reversed against items: with subjects 0 to 2, group 0 reads
        // items.get(2), which is subject 2.
        MyLearnLevelItem item = items.get(items.size() - 1 - groupPosition);
        // setData creates a list for every subject from 0 to the maximum, so get is non-null after
        // setData, though a subject with no records has 0 children.
        return stagesBySubject.get(item.subject).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return items.get(items.size() - 1 - groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        MyLearnLevelItem item = items.get(items.size() - 1 - groupPosition);
        return stagesBySubject.get(item.subject).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, which matches hasStableIds returning false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        // The holder is created once per inflated row and stored as the view's tag, so recycled
        // rows skip the findViewById lookups.
        GroupViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_my_learn_level_tiem, null);
            holder = new GroupViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        // 第一个右箭头不显示
        if (groupPosition == 0) {
            holder.arrowView.setVisibility(View.GONE);
        } else {
            holder.arrowView.setVisibility(View.VISIBLE);
        }
        // Guards against binding before any subject group exists, which happens when setData got
        // an empty list.
        if (items.size() > 0) {
            MyLearnLevelItem item = items.get(items.size() - 1 - groupPosition);
            List<DriveStage> stages = stagesBySubject.get(item.subject);
            holder.subjectTitleView.setText(item.subjectTitle);
            // Every record after the first counts as a make-up exam: 3 records in a subject show
            // "已补考2次".
            if (stages != null && stages.size() > 1) {
                // 其他补考显示补考次数
                holder.makeUpExamView.setText("已补考"+(stages.size()-1)+"次");
            } else {
                holder.makeUpExamView.setText("");
            }

            holder.stateTextView.setText(item.examState);

            // An expanded group hides its bottom divider and shows the pressed arrow icon; a
            // collapsed group does the reverse.
            if (isExpanded) {
                holder.bottomLine.setVisibility(View.GONE);
                holder.stateView.setBackgroundDrawable(convertView.getResources().getDrawable(
                        R.drawable.common_icon_arrowlist_pre));
            } else {
                holder.bottomLine.setVisibility(View.VISIBLE);
                holder.stateView.setBackgroundDrawable(convertView.getResources().getDrawable(
                        R.drawable.common_icon_arrowlist_nor));
            }
        }
        return convertView;
    }

    /**
     * Caches the group row's views so they are looked up once, when the row layout is first
     * inflated.
     */
    static class GroupViewHolder {
        ImageView arrowView;
        TextView subjectTitleView;
        TextView makeUpExamView;
        TextView stateTextView;
        View bottomLine;
        ImageView stateView;

        public GroupViewHolder(View view) {
            arrowView = (ImageView) view.findViewById(R.id.iv_arrow);
            subjectTitleView = (TextView) view.findViewById(R.id.tv_subject_title);
            makeUpExamView = (TextView) view.findViewById(R.id.tv_make_up_exam);
            stateTextView = (TextView) view.findViewById(R.id.tv_state);
            bottomLine = view.findViewById(R.id.group_bottom_line);
            stateView = (ImageView) view.findViewById(R.id.iv_state);
        }

    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView,
            ViewGroup parent) {

        ChildViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_my_learn_level_item_item, null);
            holder = new ChildViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        if (items.size() > 0) {
            MyLearnLevelItem item = items.get(items.size() - 1 - groupPosition);
            List<DriveStage> stages = stagesBySubject.get(item.subject);
            DriveStage stage = stages.get(childPosition);
            // Only the last child of a group draws its bottom divider, so the group's block ends
            // with one line.
            if (isLastChild) {
                holder.bottomLine.setVisibility(View.VISIBLE);
            } else {
                holder.bottomLine.setVisibility(View.GONE);
            }
            // The pass/fail buttons appear only in non-editable mode and only for records with
            // status 3 or lower.
            if (!editable && stage.status <= 3) {
                // 非编辑状态且未审核的要审核
                holder.passLayout.setVisibility(View.VISIBLE);
            } else {
                holder.passLayout.setVisibility(View.GONE);
            }
            // Attempts are numbered from the list size downward: with 3 records, child 0 is
            // labelled "第3次考试" and child 2 "第1次考试".
            int index = stages.size()-childPosition;

            holder.costTimeView.setText(stage.cost_time);
            holder.specTimeView.setText(stage.spec_time);
            holder.statusView.setText(StringUtils.setExamString(stage.status));
            holder.timeBookView.setText("第"+index+"次考试");
            // New listeners are set on every bind, so a recycled row acts on its current stage and
            // attempt number, not on an earlier one.
            holder.unpassButton.setOnClickListener(new FailClickListener(this, stage, index));
            holder.passButton.setOnClickListener(new PassClickListener(this, stage, index));
        }

        return convertView;
    }

    /**
     * Caches the child row's views for reuse, in the same way as GroupViewHolder.
     */
    static class ChildViewHolder {
        ImageView arrowView;
        ImageView stateView;
        TextView timeBookView;
        TextView nameView;
        TextView mobileView;
        TextView costTimeView;
        TextView specTimeView;
        TextView schoolView;
        TextView statusView;

        LinearLayout detailLayout;
        LinearLayout passLayout;
        Button unpassButton;
        Button passButton;
        View bottomLine;

        public ChildViewHolder(View view) {
            arrowView = (ImageView) view.findViewById(R.id.iv_arrow);
            stateView = (ImageView) view.findViewById(R.id.iv_state);
            timeBookView = (TextView) view.findViewById(R.id.tv_time_book);
            nameView = (TextView) view.findViewById(R.id.tv_name);
            mobileView = (TextView) view.findViewById(R.id.tv_mobile);
            costTimeView = (TextView) view.findViewById(R.id.tv_cost_time);
            specTimeView = (TextView) view.findViewById(R.id.tv_spec_time);
            schoolView = (TextView) view.findViewById(R.id.tv_school);
            statusView = (TextView) view.findViewById(R.id.tv_status);

            detailLayout = (LinearLayout) view.findViewById(R.id.ll_detail);
            passLayout = (LinearLayout) view.findViewById(R.id.ll_pass);
            unpassButton = (Button) view.findViewById(R.id.bt_unpass);
            passButton = (Button) view.findViewById(R.id.bt_pass);
            bottomLine = view.findViewById(R.id.child_bottom_line);
        }

    }

    /**
     * 显示确认通过Dialog
     *
     * @param stage
     * @param passed
     */
    final void showConfirmDialog(final DriveStage stage, int index, final boolean passed) {

        // The string template's placeholders are replaced in turn: "@" with the subject name, "&"
        // with the attempt number, and "$" with the pass or fail wording.
        String subject = StringUtils.getSubject(stage.subject);
        String content = context.getString(R.string.drive_state_sure_tips).replace("@", subject).replace("&", "" + index);
        if (passed) {
            content = content.replace("$", "通过");
        } else {
            content = content.replace("$", "不通过");
        }

        // Opens the shared two-button dialog. CloseDialogListener only dismisses it, while
        // ConfirmDialogClickListener reports the result and then dismisses.
        TwoButtonDialog.getInstance().showDialog(context, content, context.getString(R.string.cancel),
                context.getString(R.string.ok), true, new CloseDialogListener(this),
                new ConfirmDialogClickListener(this, passed, stage));

    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Rebuilds all groups from scratch. It copies the input, finds the largest subject number,
     * creates an empty bucket and an item for every subject from 0 to that maximum, and fills the
     * buckets in input order. For example, subjects 1 and 3 produce four groups, with 0 and 2
     * empty. An empty list leaves the maximum at -1, so no groups are built.
     */
    public void setData(List<DriveStage> stages) {

        this.items.clear();
        List<DriveStage> temp = new ArrayList<DriveStage>();
        temp.addAll(stages);
        int number =-1;
        // 找出列表中最大科目
        for (int i = 0; i < temp.size(); i++) {
            DriveStage stage = temp.get(i);
            if (number < stage.subject) {
                number = stage.subject;
            }
        }
        stagesBySubject.clear();
        // 为每个科目建立分组
        for (int i = 0; i <=number; i++) {
            stagesBySubject.put(Integer.valueOf(i),new ArrayList<DriveStage>());
            items.add(new MyLearnLevelItem(i));
        }
        for (int i = 0; i <temp.size(); i++) {
            DriveStage stage = temp.get(i);
            stagesBySubject.get(Integer.valueOf(stage.subject)).add(temp.get(i));
        }
        for (int i = 0; i <=number; i++) {
            if(stagesBySubject.size()>0&&stagesBySubject.get(i).size()>0) {
                DriveStage stage = stagesBySubject.get(i).get(0);
                // Each subject's exam state text comes from the first record in its bucket, which
                // is the earliest in input order; empty subjects keep their default text.
                items.get(i).setExamString(stage);
            }
        }
        notifyDataSetChanged();
    }
}
