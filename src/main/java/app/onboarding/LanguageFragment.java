/*
 * Builds the language selection screen. It copies language names and codes from two string-array
 * resources into parallel lists, where index i of one pairs with index i of the other, and shows
 * them through a LanguageAdapter in a vertical RecyclerView.
 */
package app.onboarding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.LanguageAdapter;

import appupdate.latestsoftware.updateapplist.R;

import java.util.ArrayList;

public class LanguageFragment extends Fragment {


    public ArrayList languageNames;
    public ArrayList languageCodes;
    public RecyclerView recyclerView;
    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

    }

    @Override
    public final View onCreateView(LayoutInflater inflater,
                              ViewGroup container, Bundle savedInstanceState) {




        // Views
        View view = inflater.inflate(R.layout.fragment_frag_step3, container, false );

        // Fresh lists are made on each onCreateView, so recreating the view does not append the
        // entries twice.
        languageNames=new ArrayList();
        languageCodes=new ArrayList();


        String [] language_list=getResources().getStringArray(R.array.language_list);
        String [] language_code_list=getResources().getStringArray(R.array.language_code_list);
        int i=0;
        // The first 64 entries of both arrays are used
        while( i < 64){
            // Both arrays need at least 64 items or this throws ArrayIndexOutOfBoundsException;
            // items past index 63 are never shown.
            languageNames.add(language_list[i]);
            languageCodes.add(language_code_list[i]);
            i++;
        }


        recyclerView=view.findViewById(R.id.language_recyclerviewID);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));



        LanguageAdapter adapter=new LanguageAdapter(getActivity(), languageNames, languageCodes);
        recyclerView.setAdapter(adapter);
        return view;
    }




}
