import java.io.InputStream;

import javax.microedition.io.HttpConnection;
import javax.microedition.io.InputConnection;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import javay.microedition.in.Connector;

import lib.MIDlet;

public final class PurchaseManager 
{
	public static boolean smsSent;
	public static String lastError;
	private static String[] messages;

	private MIDlet midlet;
	private int searchPos;
	private RecordStore recordStore;
	private String storeName, payloadPrefix, phoneNumber, account;
	private byte[] record;
	private int points;
	private HttpConnection connection;
	private PurchaseThread worker;
	private int amount, itemId;


	static
	{
		Static.regClass(14);
		initStatics();
	}

	public static void initStatics()
	{
		messages = new String[]{"Hệ thống sẽ tự động gửi tin nhắn, giá ", "Đ"};
		lastError = null;
	}

	public PurchaseManager(MIDlet m) 
	{
		midlet = m;
		account = null;
		account = ShopMenu.getValue("name");

		if( account == null ) lastError = "Error 407";
		loadRecordStore();
	}

	public final String getPriceText(int idx)
	{
		String str;
		int i;

		if ( (str = ShopMenu.getValue("计费点_信息_" + idx)) == "") 
		{
			lastError = null;
			lastError = "Error 405";
			return "Error 405";
		}

		if ((i = str.indexOf(",") + 1) == 0 || i == str.length()) 
		{
			lastError = null;
			lastError = "Error 406";
			return "Error 406";
		}

		int j;
		String s;

		if (( j = str.indexOf(",", i)) == -1 || j == str.length()-1)
		{
			lastError = null;
			lastError = "Error 406";
			return "Error 406";
		}

		s = str.substring(i, j).trim();
		try
		{
			amount = Math.max(1, Integer.parseInt(s));
		}
		catch (NumberFormatException e)
		{
			lastError = null;
			lastError = "Error 406";
			return "Error 406";
		}
		if (record[idx] <= 0) 
			record[idx] = 1;
		return new StringBuffer(messages[0]).append(amount).append(messages[1]).toString();
	}

	public final void startPurchase(int idx)
	{
		if( lastError != null ) return;
		int i, j;
		String str = ShopMenu.getValue("计费点_信息_" + idx);
		i = str.indexOf(",");
		phoneNumber = str.substring(0, i).trim();
		if( (j = str.indexOf(",", i+1)) == -1 || j >= str.length()-1 )
		{
			lastError = null;
			lastError = "Error 406";
		}

		payloadPrefix = str.substring( j+1, str.length() ).trim();
		smsSent = false;
		itemId = idx;
		worker = null;
		worker = new PurchaseThread(this);
		worker.start();
	}

	public final byte getFlag(int idx)
	{
		return record[idx];
	}

	public final boolean isWorkerAlive()
	{
		if( worker == null ) return false;
		return worker.isAlive();
	}

	public final void stopWorker() {
		worker = null;
	}

	private String readResponse(String encoding)
	{
		byte b[]=null;
		if( connection == null )
		{
			if( lastError == null )lastError = "Kết nối không thành công";
			return null;
		}
		try{
			InputStream in = ((InputConnection)connection).openInputStream();
			if(in== null) 
			{
				return null;
			}

			int ch=in.read();
			if(ch!=-1){
				b=new byte[1];
				b[0]=(byte)ch;
			}

			for(;;){
				ch=in.read();
				if(ch!=-1){
					byte[] temp=b;
					b=new byte[temp.length+1];
					System.arraycopy(temp,0,b,0,temp.length);
					b[temp.length]=(byte)ch;
				}

				if(ch==-1){
					break;
				}
			}
		}catch(Exception ex){
			if( lastError == null )lastError = "Kết nối không thành công";
		}

		if(b==null){
			if( lastError == null )lastError = "Kết nối không thành công";
			return null;
		}

		lastError = null;

		String s=null;
		if(encoding==null){
			s=new String(b);
		}else{
			try{
				s=new String(b,encoding);
			}catch(Exception e){
				if( lastError == null )lastError = "Mã lỗi";
			}
		}
		return s;
	}

	private String extractTag(String s,String tag)
	{ // 取tag
		if(s==null) return null;
		if(tag==null) return null;

		String st = "<"+tag+">";
		searchPos = s.indexOf(st,searchPos); 

		if( searchPos <= 0 ) 
		{
			searchPos = 0;
			return null;
		}

		String et = "</"+tag+">";
		searchPos+=st.length(); 
		int p2=s.indexOf(et,searchPos); 
		return s.substring(searchPos,p2).trim();
	}


	private void loadRecordStore()
	{
		int len;
		try{
			storeName = '~' + midlet.getAppProperty("MIDlet-Name");
		}catch(Exception e){;}

		if( storeName.length()>8 ) storeName = storeName.substring(0,7)+'~';

		String str;
		for( len = 0; ; )
		{ // 结束时 len = 计费点数量 + 1
			str = ShopMenu.getValue("计费点_信息_" + len);
			++len;
			if( str == "" ) break;
		}

		try
		{ 
			recordStore = null;
			recordStore = lib.RecordStore.apenRecordStore(storeName, true);
		}catch(RecordStoreException e){}

		if( recordStore == null ) return;

		try
		{ 
			record = null;
			record = recordStore.getRecord(1);
		}catch(RecordStoreException e){}

		if( record == null||record.length != len+4 )
		{ // 重新建立记录
			record = new byte[len+4];
			int i=0;
			for( ;; ++i )
			{ // 置1
				if( i == len ) break;
				record[i] = 1;
			}

			points = 0;
			try
			{
				if( recordStore.getNumRecords() > 0 ) recordStore.setRecord(1, record, 0, record.length);
				else recordStore.addRecord(record, 0, record.length);
			}catch(RecordStoreException e){}
		}
		else
		{
			points = 0;
			for( int i=0; i<4; ++i )
			{
				points |= (record[len+i] & 0xff) << (i<<3);
			}
		}

		try
		{
			if( recordStore == null ) return;
			recordStore.closeRecordStore();
		}
		catch(RecordStoreException e){}
	}

	private void saveRecord()
	{
		--record[itemId]; 
		points += amount * 100;

		for( int i=0; i<4; ++i )
		{
			record[record.length-4+i] = (byte)(points >> (i<<3));
		}

		try
		{ 
			recordStore = null;
			recordStore = lib.RecordStore.apenRecordStore(storeName, false);
			if( recordStore == null ) return;
			recordStore.setRecord(1, record, 0, record.length);
			recordStore.closeRecordStore();

		}
		catch(Exception e) { }
	}

	public static void runPurchase(PurchaseManager obj)
	{
		try 
		{
			obj.connection=null;
			obj.connection = (HttpConnection) Connector.open("http://api.6x60.vn/" + obj.account + "/buyID8x.aspx?items=" + obj.itemId,3,true);
			obj.connection.setRequestMethod(HttpConnection.GET);
		}
		catch (java.lang.Exception e) 
		{
			if( lastError == null )lastError = "Hủy kết nối";
			obj.connection = null;
			return;
		}

		String str;
		if( (str = obj.readResponse("UTF-8")) == null ) 
		{
			if( lastError == null )lastError = "Kết nối không thành công";
			obj.connection = null;
			return;
		}

		obj.searchPos = 0;
		if( "0".equals(obj.extractTag(str,"status")) ) 
		{
			String code;

			if( (code = obj.extractTag(str,"transaction_code")) == null )
			{ // 意外
				if( lastError == null )lastError = "Kết nối không thành công";
			}
			else
			{ // 服务器生成的短信
				MessageConnection smsCon =null;
				try 
				{
					smsCon = (MessageConnection) Connector.open("sms://" + obj.phoneNumber);
					TextMessage smsMsg = (TextMessage)smsCon.newMessage(MessageConnection.TEXT_MESSAGE);
					smsMsg.setAddress("sms://" + obj.phoneNumber);
					smsMsg.setPayloadText( obj.payloadPrefix + " " + code);
					smsCon.send(smsMsg);
					smsSent = true; 
					obj.saveRecord();
				}
				catch (Exception e) 
				{}

				try
				{
					if( smsCon != null ) smsCon.close();
				}
				catch(java.lang.Exception e) 
				{
				}
			}
		}
		else
		{
			if( lastError == null )lastError = "Kết nối không thành công";
		}

		obj.connection = null;
	}
	public static void clears() 
	{
		messages = null;
		smsSent = false;
		lastError = null;
	}
}
